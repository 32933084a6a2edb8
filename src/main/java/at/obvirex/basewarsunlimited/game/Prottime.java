/*
 * While StartCommand.isProttime is true, damage to any player is cancelled, and once it is false
 * the cancellation is cleared. Non-player entities are left alone.
 */
package at.obvirex.basewarsunlimited.game;

import at.obvirex.basewarsunlimited.commands.StartCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class Prottime implements Listener {

    @EventHandler
    public static void on(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            if (StartCommand.isProttime) {
                event.setCancelled(true);
            } else {
                event.setCancelled(false);
            }
        }
    }

}
