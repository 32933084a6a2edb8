// Stand-in of a Minecraft server (Spigot 1.8.8), not the real one: it loads plugins/*.jar by their
// plugin.yml, enables them, fires the events, runs the commands and the scheduler, and takes one
// console action a line from standard input (see the README for the words).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Host implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
    final HostWorld world = new HostWorld("world");
    final Location spawn = new Location(world, 0.5, 64, 0.5, 0, 0);
    final Set<String> operators = new HashSet<>();
    private final PrintStream out;
    private final List<String> printed = new ArrayList<>();
    private final Properties properties = new Properties();
    private final Map<String, HostPlayer> online = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int lastTaskId;
    private boolean running = true;
    private boolean stopped;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Reads server.properties from the working directory, where there is one. */
    public Host(PrintStream out) throws IOException {
        this.out = out;
        File file = new File("server.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            host.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (host.running && (line = in.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                host.out.println("> " + line);
                host.run(line);
            }
        }
        host.run("stop");
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml, then enables it. */
    public void load(File file) {
        try {
            PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), Host.class.getClassLoader());
            Map<String, Object> description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new Yaml().load(in);
            }
            if (description.get("commands") instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) description.get("commands")).entrySet()) {
                    Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
                    String name = entry.getKey().toString();
                    commands.put(name, new PluginCommand(name, usage == null ? null : usage.toString()));
                }
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
            plugins.add(plugin);
            print("[Host] Enabling " + description.get("name") + " v" + description.get("version"));
            plugin.onEnable();
        } catch (Exception | LinkageError e) {
            error("loading " + file, e);
        }
    }

    /** Carries out one console action and returns what it printed. */
    public List<String> run(String line) {
        printed.clear();
        try {
            act(line.trim(), line.trim().split(" +"));
        } catch (RuntimeException e) {
            error(line, e);
        }
        if (!running && !stopped) {
            stopped = true;
            for (JavaPlugin plugin : plugins) {
                plugin.onDisable();
            }
            print("[Host] Stopped");
        }
        return new ArrayList<>(printed);
    }

    private void act(String line, String[] words) {
        switch (words[0]) {
            case "tick":
                advance(Long.parseLong(words[1]));
                return;
            case "mobspawn":
                fire(new EntitySpawnEvent());
                return;
            case "weather":
                fire(new WeatherChangeEvent());
                return;
            case "stop":
                shutdown();
                return;
            default:
        }
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
            return;
        }
        String action = words.length > 1 ? words[1] : "";
        if (action.equals("join")) {
            join(words[0]);
            return;
        }
        if (action.equals("op")) {
            operators.add(words[0]);
            print("[Host] " + words[0] + " is an operator");
            return;
        }
        HostPlayer player = online.get(words[0]);
        if (player == null) {
            print("[Host] " + words[0] + " is not online");
        } else if (action.startsWith("/")) {
            dispatch(player, line.substring(line.indexOf('/') + 1));
        } else {
            act(player, action, words);
        }
    }

    private void act(HostPlayer player, String action, String[] words) {
        switch (action) {
            case "quit":
                quit(player);
                break;
            case "use":
                fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.inventory.getItem(Integer.parseInt(words[2]))));
                break;
            case "click":
                HostInventory top = player.open != null ? player.open : player.inventory;
                fire(new InventoryClickEvent(player, top, top, Integer.parseInt(words[2])));
                break;
            case "drop":
                if (!fire(new PlayerDropItemEvent(player)).isCancelled()) {
                    player.inventory.setItem(Integer.parseInt(words[2]), null);
                }
                break;
            case "break":
                fire(new BlockBreakEvent());
                break;
            case "place":
                fire(new BlockPlaceEvent());
                break;
            case "hunger":
                if (!fire(new FoodLevelChangeEvent()).isCancelled()) {
                    player.food--;
                }
                break;
            case "fall":
                damage(player, null, Double.parseDouble(words[2]));
                break;
            case "hit":
                HostPlayer victim = online.get(words[2]);
                if (victim == null) {
                    print("[Host] " + words[2] + " is not online");
                } else {
                    damage(victim, player, Double.parseDouble(words[3]));
                }
                break;
            case "show":
                player.show();
                break;
            default:
                print("[Host] Unknown action: " + String.join(" ", words));
        }
    }

    public HostPlayer player(String name) {
        return online.get(name);
    }

    void print(String line) {
        printed.add(line);
        out.println(line);
    }

    private void error(String where, Throwable e) {
        print("[Error] " + where + ": " + e);
        e.printStackTrace();
    }

    private void join(String name) {
        if (online.containsKey(name)) {
            print("[Host] " + name + " is online already");
            return;
        }
        HostPlayer player = new HostPlayer(this, name);
        // Nothing here refuses a full server, so only a listener's disallow can refuse a login;
        // Spigot itself disallows with KICK_FULL once max-players is reached, before it fires the
        // event.
        PlayerLoginEvent login = fire(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[Login] " + name + " refused: " + login.getKickMessage());
            return;
        }
        online.put(name, player);
        String message = fire(new PlayerJoinEvent(player, "§e" + name + " joined the game")).getJoinMessage();
        if (message != null) {
            print("[Join] " + message);
        }
    }

    /** The player is still online while PlayerQuitEvent runs. */
    void quit(HostPlayer player) {
        if (online.get(player.getName()) != player) {
            return;
        }
        String message = fire(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game")).getQuitMessage();
        online.remove(player.getName());
        if (message != null) {
            print("[Quit] " + message);
        }
    }

    private void damage(HostPlayer victim, HostPlayer attacker, double amount) {
        if (fire(attacker == null ? new EntityDamageEvent(victim) : new EntityDamageByEntityEvent(victim)).isCancelled()) {
            return;
        }
        victim.health = Math.max(0, victim.health - amount);
        if (victim.health > 0) {
            return;
        }
        victim.killer = attacker;
        String cause = attacker == null ? " fell from a high place" : " was slain by " + attacker.getName();
        String message = fire(new PlayerDeathEvent(victim, victim.getName() + cause)).getDeathMessage();
        if (message != null) {
            print("[Death] " + message);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            error("/" + commandLine, e);
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
    }

    /** Runs every listener of the event's type, in the order they were registered. */
    private <T extends Event> T fire(T event) {
        // Handlers run in registration order alone; Spigot orders them by EventPriority, lowest
        // first, and skips handlers marked ignoreCancelled once the event is cancelled.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    error(event.getClass().getSimpleName() + " in " + method, e.getCause());
                } catch (IllegalAccessException e) {
                    error(event.getClass().getSimpleName(), e);
                }
            }
        }
        if (event instanceof Cancellable) {
            print("[Event] " + event.getClass().getSimpleName() + (((Cancellable) event).isCancelled() ? " cancelled" : " not cancelled"));
        }
        return event;
    }

    /** 20 ticks make a second. */
    private void advance(long ticks) {
        for (long i = 0; i < ticks && running; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next == tick) {
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        error("task " + task.id, e);
                    }
                    task.next += task.period;
                    task.cancelled |= task.period < 0;
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot that can be changed; Spigot returns a read-only live view, so adding to or
        // removing from it throws there.
        return new ArrayList<>(online.values());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        print("[Broadcast] " + message);
        return online.size();
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public int getMaxPlayers() {
        return Integer.parseInt(properties.getProperty("max-players", "20").trim());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted here; Spigot throws IllegalArgumentException unless the size is a
        // multiple of 9.
        return new HostInventory(size, title);
    }

    /** Disables the plug-ins once the current action has finished. */
    @Override
    public void shutdown() {
        running = false;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public String getMotd() {
        return properties.getProperty("motd", "A Minecraft Server");
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Static handler methods count too. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned; Spigot also takes its
        // public methods, inherited ones included.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Delay 0 means the next tick. */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        // A period of 0 runs once here and then stays listed, since next += 0 leaves next at a
        // tick that has passed and advance never matches it again; Spigot treats a period of 0 as
        // 1 and runs the task every tick.
        Task task = new Task(++lastTaskId, runnable, tick + Math.max(1, delay), period);
        tasks.add(task);
        return task.id;
    }

    /** A task cancelled while it runs finishes that run. */
    @Override
    public void cancelTask(int taskId) {
        for (Task task : tasks) {
            if (task.id == taskId) {
                task.cancelled = true;
            }
        }
    }

    /** Runs once; delay 0 means the next tick. */
    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable) {
        return scheduleSyncDelayedTask(plugin, runnable, 0);
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new HostScoreboard();
    }

    private static final class Task {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(int id, Runnable runnable, long next, long period) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    /** Finds the plug-in's own classes before its parent's, so each load starts with fresh static state. */
    private static final class PluginClassLoader extends URLClassLoader {
        private PluginClassLoader(URL url, ClassLoader parent) {
            super(new URL[] {url}, parent);
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }
}
