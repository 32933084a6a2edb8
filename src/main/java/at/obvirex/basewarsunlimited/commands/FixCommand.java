/*
 * Answers /fix for a player: it lifts them one block and sets exp and health to other values and
 * straight back. The player ends with the same exp and health but at a new position.
 */
package at.obvirex.basewarsunlimited.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FixCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        // Only a player can be lifted; other senders get the usage text.
        if (!(commandSender instanceof Player)) return false;
        Player player = (Player) commandSender;
        double health = player.getHealth();
        float exp = player.getExp();

        // Moves one block up from the current location, e.g. y 64.0 becomes y 65.0.
        player.teleport(player.getLocation().add(0, 1, 0));
        player.setExp(0f);
        player.setExp(exp);

        player.setHealth(20);
        player.setHealth(health);
        player.sendMessage("§aDu solltest nun nicht mehr Buggen!");
        return false;
    }
}
