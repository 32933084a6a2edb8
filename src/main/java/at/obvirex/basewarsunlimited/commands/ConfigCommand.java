package at.obvirex.basewarsunlimited.commands;

import at.obvirex.basewarsunlimited.listener.ConfigInv;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the config inventory for a player; other senders get the usage text.
 */
public class ConfigCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (sender.hasPermission("basewars.config") && sender instanceof Player) {
            // Without the permission nothing is sent here.
            ConfigInv.openConfig((Player) sender);
        }
        return false;
    }
}
