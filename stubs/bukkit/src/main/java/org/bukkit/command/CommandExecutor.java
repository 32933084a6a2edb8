// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
