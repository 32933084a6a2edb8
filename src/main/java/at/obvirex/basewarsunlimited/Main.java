/*
 * Runs the plugin's startup and shutdown and holds the state the rest of the plugin shares: the
 * chat prefix that messages start with, the current GameState and the plugin instance. On enable
 * it kicks everyone online, writes the prefix to the config and reads it back, stores the
 * instance, sets the state to LOBBY and only then registers the command executors and listeners.
 * That order matters because /start reads both the instance and the game state.
 */
package at.obvirex.basewarsunlimited;

import at.obvirex.basewarsunlimited.commands.BaseWarsCommand;
import at.obvirex.basewarsunlimited.commands.ConfigCommand;
import at.obvirex.basewarsunlimited.commands.FixCommand;
import at.obvirex.basewarsunlimited.commands.SetSpawnCommand;
import at.obvirex.basewarsunlimited.commands.StartCommand;
import at.obvirex.basewarsunlimited.game.GameState;
import at.obvirex.basewarsunlimited.game.LobbyState;
import at.obvirex.basewarsunlimited.game.Protection;
import at.obvirex.basewarsunlimited.game.Prottime;
import at.obvirex.basewarsunlimited.listener.BlockBreakPlaceListener;
import at.obvirex.basewarsunlimited.listener.ConfigInv;
import at.obvirex.basewarsunlimited.listener.DamageListener;
import at.obvirex.basewarsunlimited.listener.DeathListener;
import at.obvirex.basewarsunlimited.listener.JoinQuitListener;
import at.obvirex.basewarsunlimited.listener.ScorebordManager;
import at.obvirex.basewarsunlimited.util.Config;
import at.obvirex.basewarsunlimited.util.Specmode;
import at.obvirex.basewarsunlimited.util.TeamListener;

import java.util.Collection;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Read when the class is first loaded, and again in onEnable once the prefix is written, so
     * the first start of a server has it too.
     */
    public static String prefix = Config.get("Prefix".replace("&", "§"));

    /**
     * Read by StartCommand's webhook, which reports teamsize plus one, so a value never set (0) is
     * sent as 1.
     */
    public static int teamsize;
    private static Main plugin;
    /**
     * Null until onEnable sets LOBBY, and StartCommand calls equals on it, so /start cannot work
     * before that.
     */
    private static GameState gameState;
    public static boolean isProtected;

    @Override
    public void onEnable() {

        // Kicks everyone online with the reload message before any other setup runs.
        Bukkit.getOnlinePlayers().forEach(all -> all.kickPlayer("§cDu wurdest gekickt wegen einem Reload!"));

        // Config File
        Config.set("Prefix", "§8[§9BaseWars§8] §r");
        prefix = Config.get("Prefix");

        Bukkit.getOnlinePlayers().forEach(all -> all.setPlayerListName("§7" + all.getName()));
        Bukkit.getOnlinePlayers().forEach(all -> ScorebordManager.setScorebord(all));

        // The lobby begins with isProttime true. StartCommand sets it true again when the game
        // starts and false once its protection countdown reaches 0.
        StartCommand.isProttime = true;

        // Must be set before the commands are registered, because StartCommand passes getPlugin()
        // to the scheduler.
        plugin = this;
        Bukkit.getConsoleSender().sendMessage(prefix+"§aWurde aktivert!");

        Bukkit.getOnlinePlayers().forEach(all -> all.setPlayerListName(all.getName()));
        // Gives gameState a value before /start can be run, so its equals check never sees null.
        setGameState(GameState.LOBBY);

        // Commands
        getCommand("start").setExecutor(new StartCommand());
        // getCommand returns null for a name not declared in plugin.yml, so each name here must be
        // declared there or setExecutor fails.
        getCommand("basewars").setExecutor(new BaseWarsCommand());
        getCommand("fix").setExecutor(new FixCommand());
        getCommand("config").setExecutor(new ConfigCommand());
        getCommand("setspawn").setExecutor(new SetSpawnCommand());

        // Listeners
        Bukkit.getPluginManager().registerEvents(new JoinQuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new TeamListener(), this);
        Bukkit.getPluginManager().registerEvents(new ConfigInv(), this);
        Bukkit.getPluginManager().registerEvents(new LobbyState(), this);
        // Before Prottime and Protection, which decide player damage after it.
        Bukkit.getPluginManager().registerEvents(new DamageListener(), this);
        Bukkit.getPluginManager().registerEvents(new Prottime(), this);
        // A second StartCommand object, used only as a listener; its countdown fields are separate
        // from those of the executor registered for /start.
        Bukkit.getPluginManager().registerEvents(new StartCommand(), this);
        Bukkit.getPluginManager().registerEvents(new DeathListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockBreakPlaceListener(), this);
        Bukkit.getPluginManager().registerEvents(new Specmode(), this);
        Bukkit.getPluginManager().registerEvents(new Protection(), this);


    }
    @Override
    public void onDisable() {
        // Uses the prefix read in onEnable.
        Bukkit.getConsoleSender().sendMessage(prefix+"§aWurde deaktivert!");

    }

    // Methods
    public static Main getPlugin() { return plugin;}
    public static GameState getGameState() {return gameState;}
    public static void setGameState(GameState gameState1) {
        gameState = gameState1;
    }

    /**
     * Copies the online players into a new HashSet, so callers can change the result without
     * touching the server's own collection; iteration order is not fixed.
     */
    public Collection<? extends Player> getPlayers() {
        Collection<Player> players = new HashSet<>();

        for (Player player : getServer().getOnlinePlayers()) {
            players.add(player);
        }
        return players;
    }

}
