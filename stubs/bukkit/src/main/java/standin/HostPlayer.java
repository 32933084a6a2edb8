// Stand-in of a Minecraft server's player (Spigot 1.8.8), not the real one: it keeps what the
// plug-in sets, and `show` prints it.
package standin;

import java.util.Set;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps whatever the plug-in sets in public fields, so that show can print them.
 */
public class HostPlayer implements Player {
    public final HostInventory inventory = new HostInventory(36, "container.inventory");
    public final Set<String> hiddenFrom = new TreeSet<>();
    public GameMode gameMode = GameMode.SURVIVAL;
    public double health = 20;
    public int food = 20;
    public int level;
    public float exp;
    public boolean allowFlight;
    public String listName;
    public HostInventory open;
    public HostScoreboard scoreboard;
    public String lastSound;
    Player killer;
    private final Host host;
    private final String name;
    private Location location;

    HostPlayer(Host host, String name) {
        this.host = host;
        this.name = name;
        this.listName = name;
        this.location = copy(host.spawn);
    }

    private static Location copy(Location l) {
        return new Location(l.getWorld(), l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
    }

    void show() {
        host.print("[Show] " + name + ": " + location.getWorld().getName() + " " + location.getX() + "/" + location.getY()
                + "/" + location.getZ() + " yaw " + location.getYaw() + " pitch " + location.getPitch() + ", " + gameMode
                + ", health " + health + ", food " + food + ", level " + level + ", exp " + exp + ", flight " + allowFlight
                + ", list name " + listName + ", hidden from " + hiddenFrom + ", last sound " + lastSound);
        host.print("[Show] " + name + " inventory: " + inventory.describe());
        if (open != null) {
            host.print("[Show] " + name + " open inventory " + open.getTitle() + ": " + open.describe());
        }
        host.print("[Show] " + name + " sidebar: " + (scoreboard == null ? "none" : scoreboard.sidebar()));
    }

    @Override
    public void sendMessage(String message) {
        host.print("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    /** Operators have every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return host.operators.contains(name);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // Only a HostInventory can be opened, and the view returned is empty, unlike Bukkit's view
        // of the opened inventory.
        open = (HostInventory) inventory;
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() {
        open = null;
    }

    /** The player leaves the server. */
    @Override
    public void kickPlayer(String message) {
        host.print("[Kick] " + name + ": " + message);
        host.quit(this);
    }

    @Override
    public void setPlayerListName(String name) {
        listName = name;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // Any value is stored, where Bukkit throws IllegalArgumentException outside zero to the
        // maximum health.
        this.health = health;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and fires no teleport event, where Bukkit would fire one.
        this.location = copy(location);
        return true;
    }

    @Override
    public Location getLocation() {
        return copy(location);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location is ignored and only the latest sound is kept.
        lastSound = sound + " " + volume + " " + pitch;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    /** A player is never hidden from themself. */
    @Override
    public void hidePlayer(Player player) {
        if (player != this) {
            ((HostPlayer) player).hiddenFrom.add(name);
        }
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = (HostScoreboard) scoreboard;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    /** respawn brings a dead player back at the world's spawn, and does nothing to a living one. */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void respawn() {
                if (health <= 0) {
                    health = 20;
                    location = copy(host.spawn);
                    host.print("[Respawn] " + name);
                }
            }
        };
    }
}
