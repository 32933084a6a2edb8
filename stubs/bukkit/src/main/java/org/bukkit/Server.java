// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    int broadcastMessage(String message);

    ScoreboardManager getScoreboardManager();

    int getMaxPlayers();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    void shutdown();

    World getWorld(String name);

    String getMotd();

    PluginCommand getPluginCommand(String name);
}
