/*
 * Answers /basewars by listing the plugin's commands to a player who has the "basewars"
 * permission. A sender with the permission who is not a player gets a refusal on the server
 * console, and anyone without it gets the prefixed no-rights message.
 */
package at.obvirex.basewarsunlimited.commands;

import at.obvirex.basewarsunlimited.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BaseWarsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender.hasPermission("basewars")){
            if (sender instanceof Player) {
                Player player = (Player) sender;
                player.sendMessage("§7§m---§r§7{§9BaseWars§7}§m---");
                player.sendMessage("§9Commands:");
                player.sendMessage("§a  /gamestate");
                player.sendMessage("§a  /start");
                player.sendMessage("§a  /fix");
                player.sendMessage("§a  /config");
                player.sendMessage("§7§m---§r§7{§9BaseWars§7}§m---");

            } else {
                // Sent to the console rather than to the sender, so a non-player sender such as a
                // command block sees nothing itself.
                Bukkit.getConsoleSender().sendMessage("§cDiese aktion kann nur ein Spieler machen!");
            }
        }else{
            sender.sendMessage(Main.prefix+"§cDazu hast du keine Rechte!");
        }
        // Every path sends its own message, so Bukkit's usage text is not sent.
        return true;
    }
}
