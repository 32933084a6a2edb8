/*
 * Lets players pick one of four teams in the lobby through a menu, and answers queries about those
 * teams. Right-clicking with a bed in the lobby opens a 9-slot menu filled with panes, and one
 * tick later a wool item per team is placed with its member names. Clicking a wool item takes the
 * player out of every team, adds them to the chosen one and ends spectator mode. The four static
 * lists are the shared state that the static helpers read to find a player's team, the smallest
 * team, a winner and the players in no team, who can be made spectators.
 */
package at.obvirex.basewarsunlimited.util;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TeamListener implements Listener{

    /**
     * The click handler clears all four lists before adding, so joining through the menu leaves a
     * player in at most one list.
     */
    public static ArrayList<Player> blue = new ArrayList<Player>();
    public static ArrayList<Player> red = new ArrayList<Player>();
    public static ArrayList<Player> yellow = new ArrayList<Player>();
    public static ArrayList<Player> green = new ArrayList<Player>();

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Using an empty hand gives no item, so nothing below runs.
        if (event.getItem() == null) {
            return;
        }
        if (event.getItem().getType() == Material.BED) {
            if (Main.getGameState() == GameState.LOBBY) {
                if (event.getItem() == null) {
                    return;
                }
                final Player player = event.getPlayer();
                if (event.getItem().getType() == null) {
                    return;
                }
                if (event.getItem().getType() == Material.BED) {
                    // Only right-clicks open the menu; in the lobby a left-click with a bed does
                    // nothing.
                    if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 5, 5);
                        // No holder is given, so onClick recognises this menu only by its title.
                        final Inventory inv = Bukkit.createInventory(null, 9, "§aTeamAuswahl");
                        // Every slot starts as filler; the task below overwrites slots 0 to 3
                        // only, so slots 4 to 8 stay filler.
                        for (int i = 0; i < 9; i++) {
                            inv.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, (short) 15).setDisplayName("§6").build());
                        }
                        player.openInventory(inv);

                        // The wool items are built on the next tick, on the server thread, after the
                        // menu is opened. Slots 0 to 3 hold blue, red, yellow and green, and each
                        // lore lists that team's current members.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {

                            @Override
                            public void run() {

                                // The lore is read from the lists when the task runs and is not
                                // refreshed while the menu stays open; a team with no members gets
                                // no lore.
                                ItemStack team = new ItemStack(Material.WOOL, 1, (short) 11);
                                ItemMeta teammeta = team.getItemMeta();
                                teammeta.setDisplayName("§9Blau");
                                if (!blue.isEmpty()) {
                                    ArrayList<String> b = new ArrayList<String>();
                                    for (int i = 0; i < blue.size(); i++) {
                                        b.add("§7" + blue.get(i).getName());
                                    }
                                    teammeta.setLore(b);
                                }
                                team.setItemMeta(teammeta);
                                inv.setItem(0, team);


                                // team and teammeta are reused for each of the four wool items,
                                // each with a new stack and meta.
                                team = new ItemStack(Material.WOOL, 1, (short) 14);
                                teammeta = team.getItemMeta();
                                teammeta.setDisplayName("§cRot");
                                if (!red.isEmpty()) {
                                    ArrayList<String> r = new ArrayList<String>();
                                    for (int i = 0; i < red.size(); i++) {
                                        r.add("§7" + red.get(i).getName());
                                    }
                                    teammeta.setLore(r);
                                }
                                team.setItemMeta(teammeta);
                                inv.setItem(1, team);

                                team = new ItemStack(Material.WOOL, 1, (short) 4);
                                teammeta = team.getItemMeta();
                                teammeta.setDisplayName("§eGelb");
                                if (!yellow.isEmpty()) {
                                    ArrayList<String> y = new ArrayList<String>();
                                    for (int i = 0; i < yellow.size(); i++) {
                                        y.add("§7" + yellow.get(i).getName());
                                    }
                                    teammeta.setLore(y);
                                }
                                team.setItemMeta(teammeta);
                                inv.setItem(2, team);

                                team = new ItemStack(Material.WOOL, 1, (short) 5);
                                teammeta = team.getItemMeta();
                                teammeta.setDisplayName("§aGrün");
                                if (!green.isEmpty()) {
                                    ArrayList<String> g = new ArrayList<String>();
                                    for (int i = 0; i < green.size(); i++) {
                                        g.add("§7" + green.get(i).getName());
                                    }
                                    teammeta.setLore(g);
                                }
                                team.setItemMeta(teammeta);
                                inv.setItem(3, team);
                            }
                        });
                    }
                }
            } else {
                // Sent for any action with a bed outside the lobby, left-clicks included.
                event.getPlayer().sendMessage(Main.prefix + "§cDu darfst das nur in der Lobby-Phase machen!");
            }
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Outside the lobby no click is cancelled here.
        if (Main.getGameState() == GameState.LOBBY) {
            // Clicks outside the window have no clicked inventory.
            if (event.getClickedInventory() == null) {
                return;
            }
            if (event.getClickedInventory().getTitle() == null) {
                return;
            }
            // getWhoClicked returns a HumanEntity, cast here to Player.
            Player player = (Player) event.getWhoClicked();
            // equalsIgnoreCase lets this match the title "§aTeamAuswahl" given at creation despite
            // the different case; getInventory is the top inventory, so clicks in the player's own
            // inventory below the open menu are cancelled too.
            if (event.getInventory().getName().equalsIgnoreCase("§aTeamauswahl")) {
                // Cancelled before the item checks, so nothing can be moved out of the menu, even
                // from filler or empty slots.
                event.setCancelled(true);
                if (event.getCurrentItem() == null) {
                    return;
                }
                if (event.getCurrentItem().getType() == null) {
                    return;
                }
                // empty slots have no item meta
                if (event.getCurrentItem().getItemMeta() == null) {
                    return;
                }
                // Items without a custom name return null here.
                if (event.getCurrentItem().getItemMeta().getDisplayName() == null) {
                    return;
                }
                // These names must equal those set on the wool items in onInteract; the filler
                // panes match none of them, so clicking them only cancels.
                if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§9Blau")) {
                    if (blue.size() <= Main.teamsize) {
                        // Clearing first keeps one entry per player, also when the player picks
                        // the team they are already in.
                        this.removeFromAllTeams(player);
                        blue.add(player);
                        // Called whether or not the player was spectating, which also switches
                        // flight off.
                        Specmode.removeSpec(player);
                        player.setPlayerListName("§9Blau §8| §7" + player.getName());
                        player.sendMessage(Main.prefix + "§7Du bist Team §9Blau §7beigetreten§8!");
                        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
                        // Closing the menu means the next bed use builds it again with fresh
                        // member lists.
                        player.closeInventory();
                    } else {
                        player.sendMessage(Main.prefix + "§cDas Team ist bereits voll!");
                    }
                }
                // The four checks are separate ifs, but a name can equal only one of the four
                // names.
                if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cRot")) {
                    if (red.size() <= Main.teamsize) {
                        this.removeFromAllTeams(player);
                        red.add(player);
                        Specmode.removeSpec(player);
                        player.setPlayerListName("§cRot §8| §7" + player.getName());
                        player.sendMessage(Main.prefix + "§7Du bist Team §cRot §7beigetreten§8!");
                        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
                        player.closeInventory();
                    } else {
                        player.sendMessage(Main.prefix + "§cDas Team ist bereits voll!");
                    }
                }
                if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eGelb")) {
                    if (yellow.size() <= Main.teamsize) {
                        this.removeFromAllTeams(player);
                        yellow.add(player);
                        Specmode.removeSpec(player);
                        player.setPlayerListName("§eGelb §8| §7" + player.getName());
                        player.sendMessage(Main.prefix + "§7Du bist Team §eGelb §7beigetreten§8!");
                        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
                        player.closeInventory();
                    } else {
                        player.sendMessage(Main.prefix + "§cDas Team ist bereits voll!");
                    }
                }
                if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aGrün")) {
                    if (green.size() <= Main.teamsize) {
                        this.removeFromAllTeams(player);
                        green.add(player);
                        Specmode.removeSpec(player);
                        player.setPlayerListName("§aGrün §8| §7" + player.getName());
                        player.sendMessage(Main.prefix + "§7Du bist Team §aGrün §7beigetreten§8!");
                        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
                        player.closeInventory();
                    } else {
                        player.sendMessage(Main.prefix + "§cDas Team ist bereits voll!");
                    }
                }
            }
        }
    }

    /**
     * Same effect as the static removeTeam; each remove drops only the first match, which is
     * enough while a player holds at most one entry per list.
     */
    public void removeFromAllTeams(Player p) {
        blue.remove(p);
        red.remove(p);
        yellow.remove(p);
        green.remove(p);
    }

    /**
     * Counts the non-empty teams and is true only for exactly one; with all four empty it is
     * false. Example: blue 2, red 0, yellow 0, green 1 gives s = 2 and false.
     */
    public static boolean oneTeamLeft() {
        int s = 0;
        if (!blue.isEmpty()) {
            s++;
        }
        if (!red.isEmpty()) {
            s++;
        }
        if (!yellow.isEmpty()) {
            s++;
        }
        if (!green.isEmpty()) {
            s++;
        }
        if (s == 1) {
            return true;
        }
        return false;
    }

    /**
     * Checks green, yellow, red, blue in that order and returns the first match as the colored
     * name also used in the menu; a player in no list gets "§cSpec".
     */
    public static String getTeam(Player player) {
        if (green.contains(player)) {
            return "§aGrün";
        }
        if (yellow.contains(player)) {
            return "§eGelb";
        }
        if (red.contains(player)) {
            return "§cRot";
        }
        if (blue.contains(player)) {
            return "§9Blau";
        }
        return "§cSpec";
    }

    public static void removeTeam(Player player) {
        green.remove(player);
        red.remove(player);
        yellow.remove(player);
        blue.remove(player);
    }

    /**
     * Returns a one-element raw list with the name of the team that is strictly smaller than each
     * of the other three. On a tie for smallest it returns null: with red 1, blue 1, green 2,
     * yellow 3 no test passes, and all four empty also gives null.
     */
    public static ArrayList getLowestTeam() {
        if ((red.size() < green.size()) && (red.size() < blue.size()) && (red.size() < yellow.size())) {
            return new ArrayList(Arrays.asList("§cRot"));
        }
        if ((blue.size() < green.size()) && (blue.size() < red.size()) && (blue.size() < yellow.size())) {
            return new ArrayList(Arrays.asList("§9Blau"));
        }
        if ((green.size() < blue.size()) && (green.size() < red.size()) && (green.size() < yellow.size())) {
            return new ArrayList(Arrays.asList("§aGrün"));
        }
        if ((yellow.size() < green.size()) && (yellow.size() < red.size()) && (yellow.size() < blue.size())) {
            return new ArrayList(Arrays.asList("§eGelb"));
        }
        return null;
    }

    /**
     * Unlike the click handler, this adds without clearing the other lists and without a size
     * check.
     */
    private static void setPlayerTeam(Player player, ArrayList team) {
        team.add(player);
    }

    /**
     * Returns the shared list itself, not a copy, when three lists are empty, and null when two or
     * more teams have players. With all four empty the first test passes and the empty red list is
     * returned, so a caller must handle both null and an empty result.
     */
    public static ArrayList<Player> getWinnerTeam() {
        if (green.isEmpty() && yellow.isEmpty() && blue.isEmpty()) {
            return red;
        }
        if (red.isEmpty() && yellow.isEmpty() && blue.isEmpty()) {
            return green;
        }
        if (blue.isEmpty() && green.isEmpty() && red.isEmpty()) {
            return yellow;
        }
        if (yellow.isEmpty() && green.isEmpty() && red.isEmpty()) {
            return blue;
        }
        return null;
    }

    /**
     * Each online player in no team goes into the spectator list; there is no check for players
     * already there, so a second call adds them again.
     */
    public static void setSpectator() {
        for (Player all : Bukkit.getOnlinePlayers()) {
            if (!(red.contains(all) || green.contains(all) || yellow.contains(all) || blue.contains(all))) {
                Specmode.addSpec(all);
            }
        }
    }

    /**
     * Sets only the game mode and does not touch the Specmode list; setSpectator must be called
     * separately for the damage and drop blocks.
     */
    public static void setSpecGamemode() {
        for (Player all : Bukkit.getOnlinePlayers()) {
            if (!(red.contains(all) || green.contains(all) || yellow.contains(all) || blue.contains(all))) {
                all.setGameMode(GameMode.SPECTATOR);
            }
        }
    }

}
