/*
 * Cancels all damage to players while StartCommand.isProttime is true and clears the cancellation
 * when it is false. Damage to other entities passes through untouched.
 */
package at.obvirex.basewarsunlimited.game;

import at.obvirex.basewarsunlimited.commands.StartCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class Protection implements Listener {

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
