/*
 * Protects players from all damage in LOBBY and ENDING, with separate handlers for damage caused
 * by an entity and for general damage that apply the same rule. In INGAME both handlers clear any
 * cancellation. Damage to non-players in the other phases is left as it arrived.
 */
package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

    @EventHandler
    public void on(EntityDamageByEntityEvent event) {
        if (Main.getGameState().equals(GameState.LOBBY) || Main.getGameState().equals(GameState.ENDING)) {
            if (event.getEntity() instanceof Player) {
                event.setCancelled(true);
            }
        } else {
            // Other listeners here also set this event's cancellation, and whichever runs last
            // decides.
            event.setCancelled(false);
        }
    }

    @EventHandler
    public void on(EntityDamageEvent event) {
        if (Main.getGameState().equals(GameState.LOBBY) || Main.getGameState().equals(GameState.ENDING)) {
            if (event.getEntity() instanceof Player) {
                event.setCancelled(true);
            }
        } else {
            event.setCancelled(false);
        }
    }
 
}
