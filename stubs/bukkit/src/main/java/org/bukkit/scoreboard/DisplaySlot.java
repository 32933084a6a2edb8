// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
