/*
 * Controls who may enter and what happens on join and quit. Logins are refused outside LOBBY. In
 * LOBBY a joining player is reset, given the team selection bed, registered, given zero kills and
 * shown the lobby sidebar, and every online player's sidebar is rebuilt with the new count. On
 * quit the player leaves the registered list. Their team is dropped, and when the conditions below
 * allow it, DeathListener's win check runs.
 */
package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;
import at.obvirex.basewarsunlimited.util.ItemBuilder;
import at.obvirex.basewarsunlimited.util.LocationManager;
import at.obvirex.basewarsunlimited.util.Specmode;
import at.obvirex.basewarsunlimited.util.TeamListener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {


    /**
     * Holds the players who joined during LOBBY; entries are added on join and removed on quit.
     */
    public static ArrayList<Player> registerd = new ArrayList<>();

    @EventHandler
    public void on(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (Main.getGameState().equals(GameState.LOBBY)) {
            Bukkit.getOnlinePlayers().forEach(all -> {
                ScorebordManager.updateScorebord(all);
            });


            // Without a saved spawn the player stays where they logged in and is told so.
            if (LocationManager.getLocation("spawn") == null) {
                player.sendMessage("§cDiese Location gibt es nicht!");
            } else {
                player.teleport(LocationManager.getLocation("spawn"));
            }

            Specmode.addSpec(player);
            player.getInventory().clear();
            // The four armor slots are emptied one by one as well, so no worn armor remains.
            player.getInventory().setBoots(null);
            player.getInventory().setHelmet(null);
            player.getInventory().setChestplate(null);
            player.getInventory().setLeggings(null);

            player.getInventory().setItem(4, new ItemBuilder(Material.BED).setDisplayName("§a§lTeamauswahl").build());
            player.setLevel(0);
            player.setExp(0.0F);
            player.setHealth(20.0);
            player.setFoodLevel(20);
            player.setGameMode(GameMode.ADVENTURE);
            player.setPlayerListName("§7" + player.getName());

            // Starting at zero gives Kills an entry for this name, which addKills needs before it
            // counts a kill and which getKills reads for the in-game sidebar.
            Kills.setKills(player, 0);

            registerd.add(player);

            event.setJoinMessage(Main.prefix + "§7Der Spieler §a" + player.getName() + " §7ist gejoint!");
            ScorebordManager.setScorebord(player);
        } else {
            // This branch applies the login rule again at join time: the player is hidden from
            // every other player, the join message is removed and the player is kicked.
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.hidePlayer(player);
            });
            event.setJoinMessage(null);
            player.kickPlayer("§cDas Spiel hat bereits gestartet!");
        }
    }


    @EventHandler
    public void on(PlayerLoginEvent event) {
        if (Main.getGameState() != GameState.LOBBY) {
            event.disallow(PlayerLoginEvent.Result.KICK_FULL, Main.prefix + "§cDas Spiel hat bereits gestartet!");
        }
    }


    @EventHandler
    public void on(PlayerQuitEvent event) {
        // A player who leaves is no longer registered, so the list holds only players online.
        registerd.remove(event.getPlayer());
        // In LOBBY a leaving player drops out of their team. Later, until one team is left, a team
        // player who leaves drops out too, and the win check runs as after a death.
        if (Main.getGameState() == GameState.LOBBY) {
            TeamListener.removeTeam(event.getPlayer());

            Player player = event.getPlayer();

            Bukkit.getOnlinePlayers().forEach(all -> {
                ScorebordManager.setScorebord(all.getPlayer());
            });
            event.setQuitMessage(Main.prefix + "§7Der Spieler §c" + player.getName() + " §7ist geleavt!");
        } else {
            // Spectators, whose team reads "§cSpec", and players who quit after only one team is
            // left change no team and trigger no win check.
            if (!TeamListener.getTeam(event.getPlayer()).equals("§cSpec") && !TeamListener.oneTeamLeft()) {
                TeamListener.removeTeam(event.getPlayer());
                // checkWin is an instance method, so a new DeathListener is made just to call it.
                new DeathListener().checkWin();
            }
            event.setQuitMessage(null);
        }
    }

}
