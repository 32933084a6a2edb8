// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit.command;

public abstract class Command {
    private final String usage;

    /** A null usage becomes "/" followed by the name. */
    protected Command(String name, String usage) {
        this.usage = usage == null ? "/" + name : usage;
    }

    public String getUsage() {
        return usage;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
