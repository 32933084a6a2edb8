package at.obvirex.basewarsunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import standin.Host;
import standin.HostPlayer;

/**
 * Each test loads the plug-in as the stand-in server does, in a fresh server, with fresh plug-in
 * state and an empty working directory, and drives it with console lines.
 */
public class BaseWarsTest {

    private static final String PREFIX = "§8[§9BaseWars§8] §r";

    private Host host;
    private String enabled;

    @Before
    public void startServer() throws IOException {
        for (String name : new String[] {"plugins", "server.properties"}) {
            if (new File(name).exists()) {
                try (Stream<Path> files = Files.walk(new File(name).toPath())) {
                    files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
        }
        startAgain();
    }

    private void startAgain() throws IOException {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        host = new Host(new PrintStream(console, true, "UTF-8"));
        host.load(new File(System.getProperty("plugin.classes")));
        enabled = console.toString("UTF-8");
    }

    private List<String> run(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.addAll(host.run(line));
        }
        return printed;
    }

    private HostPlayer player(String name) {
        return host.player(name);
    }

    private void setSpawn(String name, double x) {
        player("Alice").teleport(new Location(Bukkit.getWorld("world"), x, 64, 0, 0, 0));
        run("Alice /setspawn " + name);
    }

    /** Alice (op) in Rot and Bob in Blau, Carl without a team; every spawn set at its own x. */
    private void lobbyOfThree() {
        run("Alice join", "Alice op", "Bob join", "Carl join");
        setSpawn("spawn", 0);
        setSpawn("red", 10);
        setSpawn("blue", 20);
        setSpawn("yellow", 30);
        setSpawn("green", 40);
        setSpawn("middle", 50);
        run("Alice use 4", "tick 1", "Alice click 1", "Bob use 4", "tick 1", "Bob click 0");
    }

    private List<String> startRound() {
        lobbyOfThree();
        return run("Alice /start", "tick 1201");
    }

    @Test
    public void enableSendsMessageWritesPrefixAndRegistersCommands() {
        assertTrue(enabled, enabled.contains("[Console] " + PREFIX + "§aWurde aktivert!\n"));
        assertEquals(PREFIX, YamlConfiguration.loadConfiguration(new File("plugins/BaseWarsUnlimited/config.yml")).getString("Prefix"));
        run("Alice join");
        for (String command : new String[] {"start", "basewars", "fix", "config", "setspawn"}) {
            assertFalse(command, run("Alice /" + command).contains("[Alice] Unknown command. Type \"/help\" for help."));
        }
    }

    @Test
    public void lobbyJoinSetsUpThePlayer() {
        assertTrue(run("Alice join").contains("[Alice] §cDiese Location gibt es nicht!"));
        run("Alice op");
        setSpawn("spawn", 7);
        List<String> out = run("Bob join");
        assertTrue(out.contains("[Join] " + PREFIX + "§7Der Spieler §aBob §7ist gejoint!"));
        HostPlayer bob = player("Bob");
        assertEquals(7, bob.getLocation().getX(), 0);
        assertEquals(Material.BED, bob.inventory.getItem(4).getType());
        assertEquals("§a§lTeamauswahl", bob.inventory.getItem(4).getItemMeta().getDisplayName());
        assertEquals(GameMode.ADVENTURE, bob.gameMode);
        assertTrue(bob.allowFlight);
        assertTrue(bob.scoreboard.sidebar().contains("  §8» §a2§8/§a20"));
    }

    @Test
    public void loginWhileIngameIsRefused() {
        startRound();
        List<String> out = run("Dave join");
        assertTrue(out.toString(), out.contains("[Login] Dave refused: " + PREFIX + "§cDas Spiel hat bereits gestartet!"));
        assertNull(player("Dave"));
    }

    @Test
    public void lobbyQuitLeavesTheTeam() {
        run("Alice join", "Alice use 4", "tick 1", "Alice click 1");
        assertTrue(run("Alice quit").contains("[Quit] " + PREFIX + "§7Der Spieler §cAlice §7ist geleavt!"));
        run("Bob join", "Bob use 4", "tick 1");
        assertNull(player("Bob").open.getItem(1).getItemMeta().getLore());
    }

    @Test
    public void teamMenuShowsMembersAndJoinsATeam() {
        run("Alice join", "Bob join");
        run("Alice use 4");
        assertEquals("§aTeamAuswahl", player("Alice").open.getTitle());
        List<String> out = run("tick 1", "Alice click 1");
        assertTrue(out.contains("[Alice] " + PREFIX + "§7Du bist Team §cRot §7beigetreten§8!"));
        assertEquals("§cRot §8| §7Alice", player("Alice").listName);
        assertFalse(player("Alice").allowFlight);
        assertNull(player("Alice").open);

        run("Bob use 4", "tick 1");
        assertEquals("[§7Alice]", String.valueOf(player("Bob").open.getItem(1).getItemMeta().getLore()));
        assertTrue(run("Bob click 1").contains("[Bob] " + PREFIX + "§cDas Team ist bereits voll!"));
        assertEquals("§7Bob", player("Bob").listName);

        // Switching teams leaves the old one.
        run("Alice use 4", "tick 1", "Alice click 0", "Bob click 1");
        assertEquals("§cRot §8| §7Bob", player("Bob").listName);
    }

    @Test
    public void teamMenuIsRefusedOutsideTheLobby() {
        startRound();
        assertTrue(run("Carl use 4").contains("[Carl] " + PREFIX + "§cDu darfst das nur in der Lobby-Phase machen!"));
        assertNull(player("Carl").open);
    }

    @Test
    public void setSpawnStoresTheLocation() {
        run("Alice join", "Alice op");
        setSpawn("Red", 12.5);
        YamlConfiguration stored = YamlConfiguration.loadConfiguration(new File("plugins/BaseWarsUnlimited/Location.yml"));
        assertEquals("world", stored.getString("red.world"));
        assertEquals(12.5, stored.getDouble("red.x"), 0);
        assertEquals(64, stored.getDouble("red.y"), 0);
        assertTrue(run("Alice /setspawn").contains("[Alice] " + PREFIX + "§cBitte nutze §c/setspawn <red,blue,yellow,green,spawn,middle>§c!"));
        assertTrue(run("Bob join", "Bob /setspawn blue").contains("[Bob] /setspawn"));
        assertNull(YamlConfiguration.loadConfiguration(new File("plugins/BaseWarsUnlimited/Location.yml")).getString("blue.world"));
    }

    @Test
    public void startCountsDownAndStartsTheRound() {
        lobbyOfThree();
        // A second /start during the countdown leaves one countdown running.
        List<String> out = run("Alice /start", "tick 100", "Alice /start", "tick 1100");
        assertTrue(out.contains("[Broadcast] " + PREFIX + "§7Das Spiel startet in §a60§7!"));
        assertTrue(out.contains("[Broadcast] " + PREFIX + "§7Das Spiel startet in §a1§7!"));
        assertFalse(out.contains("[Broadcast] " + PREFIX + "§aDas Spiel wurde gestartet!"));
        assertTrue(run("tick 1").contains("[Broadcast] " + PREFIX + "§aDas Spiel wurde gestartet!"));
        run("tick 100");
        assertEquals(0, player("Alice").level);

        assertEquals(10, player("Alice").getLocation().getX(), 0);
        assertEquals(20, player("Bob").getLocation().getX(), 0);
        assertNull(player("Alice").inventory.getItem(4));
        assertEquals(GameMode.SURVIVAL, player("Alice").gameMode);
        assertEquals(GameMode.SPECTATOR, player("Carl").gameMode);
        assertEquals(50, player("Carl").getLocation().getX(), 0);
        assertTrue(player("Alice").scoreboard.sidebar().contains("  §8» §a§cRot"));
        assertTrue(run("Alice /start").contains("[Alice] " + PREFIX + "§cDu kannst das nur in der Lobby-Phase machen!"));
    }

    @Test
    public void protectionTimeCancelsPlayerDamageForTheFirstMinute() {
        startRound();
        assertTrue(run("Alice hit Bob 5").contains("[Event] EntityDamageByEntityEvent cancelled"));
        assertEquals(20, player("Bob").getHealth(), 0);
        assertTrue(run("tick 1201").contains("[Broadcast] " + PREFIX + "§aDie Schutzzeit ist nun vorbei!"));
        assertTrue(run("Alice hit Bob 5").contains("[Event] EntityDamageByEntityEvent not cancelled"));
        assertEquals(15, player("Bob").getHealth(), 0);
    }

    @Test
    public void countdownPostsTheWebhook() throws IOException {
        List<String> bodies = new ArrayList<>();
        HttpServer endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoint.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        endpoint.start();
        try {
            Files.write(new File("server.properties").toPath(), "motd=Test Server\n".getBytes(StandardCharsets.UTF_8));
            new File("plugins/BaseWarsUnlimited").mkdirs();
            String url = "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/api/webhooks/1/token";
            Files.write(new File("plugins/BaseWarsUnlimited/config.yml").toPath(), ("Webhook: " + url + "\n").getBytes(StandardCharsets.UTF_8));
            startAgain();
            assertTrue(run("Alice join", "/start", "tick 1").contains("[Console] " + PREFIX + "§aDu hast das spiel gestartet!"));
        } finally {
            endpoint.stop(0);
        }
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).contains("\"title\":\"Countdown gestartet!\""));
        assertTrue(bodies.get(0).contains("{\"name\":\"IP\",\"value\":\"Test Server\",\"inline\":false}"));
        assertTrue(bodies.get(0).contains("{\"name\":\"Teamsize\",\"value\":\"1\",\"inline\":false}"));
    }

    @Test
    public void lobbyCancelsBlocksAndDropsAndMobsAlwaysCancelled() {
        run("Alice join");
        assertTrue(run("Alice break").contains("[Event] BlockBreakEvent cancelled"));
        assertTrue(run("Alice drop 4").contains("[Event] PlayerDropItemEvent cancelled"));
        assertNotNull(player("Alice").inventory.getItem(4));
        assertTrue(run("mobspawn").contains("[Event] EntitySpawnEvent cancelled"));
        run("Alice quit");
        startRound();
        assertTrue(run("Alice place").contains("[Event] BlockPlaceEvent not cancelled"));
        assertTrue(run("Alice drop 0").contains("[Event] PlayerDropItemEvent not cancelled"));
        assertTrue(run("mobspawn").contains("[Event] EntitySpawnEvent cancelled"));
    }

    @Test
    public void spectatorsCannotInteractIngame() {
        startRound();
        run("tick 1201");
        assertTrue(run("Carl use 4").contains("[Event] PlayerInteractEvent cancelled"));
        assertTrue(run("Alice use 0").contains("[Event] PlayerInteractEvent not cancelled"));
        assertTrue(player("Carl").hiddenFrom.contains("Alice"));
    }

    @Test
    public void killCountsAndLastTeamWins() {
        startRound();
        run("tick 1201");
        List<String> out = run("Alice hit Bob 20");
        assertTrue(out.contains("[Broadcast] " + PREFIX + "§7Der Spieler §6Alice §7hat den Spieler §6Bob§7 getötet!"));
        assertTrue(out.contains("[Kick] Bob: §cDu bist gestorben!"));
        assertFalse(out.toString(), out.stream().anyMatch(line -> line.startsWith("[Quit]")));
        assertNull(player("Bob"));
        assertTrue(out.contains("[Broadcast] " + PREFIX + "§aDas Team §cRot §ahat gewonnen!"));
        assertTrue(player("Alice").scoreboard.sidebar().contains("  §8» §91"));
        assertEquals(0, player("Alice").getLocation().getX(), 0);
    }

    @Test
    public void teamLostWithoutAKillStillEndsTheRound() throws IOException {
        startRound();
        List<String> out = run("tick 1201", "Bob fall 20");
        assertTrue(out.contains("[Kick] Bob: §cDu bist gestorben!"));
        assertTrue(out.contains("[Broadcast] " + PREFIX + "§aDas Team §cRot §ahat gewonnen!"));

        startServer();
        startRound();
        assertTrue(run("Bob quit").contains("[Broadcast] " + PREFIX + "§aDas Team §cRot §ahat gewonnen!"));
        assertTrue(run("Alice quit").isEmpty());
    }

    @Test
    public void fixLiftsOneBlockAndKeepsHealthAndExp() {
        run("Alice join");
        player("Alice").setHealth(15);
        player("Alice").setExp(0.5f);
        assertTrue(run("Alice /fix").contains("[Alice] §aDu solltest nun nicht mehr Buggen!"));
        assertEquals(65, player("Alice").getLocation().getY(), 0);
        assertEquals(15, player("Alice").getHealth(), 0);
        assertEquals(0.5f, player("Alice").exp, 0);
    }

    @Test
    public void configMenuChangesTheTeamSize() {
        run("Alice join", "Alice op", "Bob join", "Carl join", "Alice /config");
        assertEquals("§9BaseWars Configuration", player("Alice").open.getTitle());
        run("Alice click 4");
        assertEquals("§aTeamsize Configuration", player("Alice").open.getTitle());
        assertTrue(run("Alice click 5").contains("[Alice] §aDu hast die Teamsize um 1 erhöht!"));
        run("Alice click 8");
        assertEquals("§9BaseWars Configuration", player("Alice").open.getTitle());
        run("Bob use 4", "tick 1", "Bob click 1", "Carl use 4", "tick 1", "Carl click 1");
        assertEquals("§cRot §8| §7Carl", player("Carl").listName);

        run("Alice /config", "Alice click 4", "Alice click 3", "Bob use 4", "tick 1", "Bob click 0");
        run("Alice use 4", "tick 1");
        assertTrue(run("Alice click 0").contains("[Alice] " + PREFIX + "§cDas Team ist bereits voll!"));
    }

    @Test
    public void basewarsListsCommandsOnlyWithPermission() {
        run("Alice join", "Bob join", "Alice op");
        List<String> out = run("Alice /basewars");
        assertTrue(out.contains("[Alice] §9Commands:"));
        assertTrue(out.contains("[Alice] §a  /start"));
        assertTrue(run("Bob /basewars").contains("[Bob] " + PREFIX + "§cDazu hast du keine Rechte!"));
    }
}
