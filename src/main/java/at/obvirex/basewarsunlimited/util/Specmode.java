/*
 * Keeps a static list of spectating players and, as a listener, cancels damage to them and item
 * drops by them. Their interactions are cancelled only while the game state is INGAME. addSpec and
 * removeSpec change the list and the flight permission together, so going through them keeps the
 * two in step.
 */
package at.obvirex.basewarsunlimited.util;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Specmode implements Listener {

    /**
     * Shared by the static helpers and handlers; an ArrayList allows the same player twice, and
     * contains and remove compare by equals.
     */
    public static ArrayList<Player> spec = new ArrayList<Player>();

    public static void addSpec(Player player) {
        // There is no duplicate check, so adding a player twice needs two removeSpec calls, since
        // remove drops only the first match.
        spec.add(player);
        player.setAllowFlight(true);
    }

    public static void removeSpec(Player player) {
        spec.remove(player);
        // Flight is switched off even if the player was never in the list.
        player.setAllowFlight(false);
    }

    /**
     * Only players in the list are touched, so a cancel made by an earlier listener stands for
     * everyone else.
     */
    @EventHandler
    public static void on(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if (spec.contains(player)) {
                event.setCancelled(true);
            }
            return;
        }
    }

    @EventHandler
    public static void on(PlayerDropItemEvent event) {
        if(spec.contains(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public static void on(PlayerInteractEvent event) {
        // Outside INGAME, such as in the lobby, spectators can still interact.
        if (Main.getGameState().equals(GameState.INGAME)) {
            if (spec.contains(event.getPlayer())) {
                event.setCancelled(true);
            }
        }
    }
}
