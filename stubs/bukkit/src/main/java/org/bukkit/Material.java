// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit;

public enum Material {
    BED, DEAD_BUSH, STICK, REDSTONE, WOOL, STAINED_GLASS_PANE
}
