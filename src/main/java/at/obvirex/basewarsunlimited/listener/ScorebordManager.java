/*
 * Builds sidebar scoreboards for players: a lobby board showing the online and maximum player
 * counts, and an in-game board showing the player's kills and team. Each call creates a brand-new
 * scoreboard and assigns it, so no lines from an earlier board remain. updateScorebord just
 * rebuilds the lobby board.
 */
package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.util.TeamListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScorebordManager implements Listener {

    public static void setScorebord(Player player) {
        Scoreboard s = Bukkit.getScoreboardManager().getNewScoreboard();
        // The fixed objective name does not clash with an earlier one because it is registered on
        // a fresh scoreboard each time.
        Objective objective = s.registerNewObjective("abcd", "abcd");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName("§7§m-§r§7{§9BaseWars§r§7}§r§7§m-");
        // The sidebar sorts entries by score from highest to lowest, so these numbers set the
        // order of the lines.
        objective.getScore( " §7§m-----------").setScore(6);
        objective.getScore(" §c").setScore(5);
        // Entries are keyed by their text, so each blank line has its own.
        objective.getScore(" §a ").setScore(4);
        objective.getScore("  §bSpieler:").setScore(3);
        objective.getScore("  §8» §a" +Bukkit.getOnlinePlayers().size() + "§8/§a" + Bukkit.getMaxPlayers()).setScore(2);
        objective.getScore(" §b ").setScore(1);
        objective.getScore(" §7§m-----------").setScore(0);
        player.setScoreboard(s);

    }

    public static void setIngameScorebord(Player player) {
        Scoreboard s = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = s.registerNewObjective("abcd", "abcd");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName("§l§7§m-§r§7{§9BaseWars§7}§l§7§m-");
        objective.getScore( " §7§m§l-----------").setScore(8);
        objective.getScore(" §c").setScore(7);
        objective.getScore("  §bKills:").setScore(6);
        // Reads the player's count from Kills, which holds one for every player who joined in
        // LOBBY.
        objective.getScore("  §8» §9" + Kills.getKills(player)).setScore(5);
        objective.getScore(" §a ").setScore(4);
        objective.getScore("  §bTeam:").setScore(3);
        objective.getScore("  §8» §a" +TeamListener.getTeam(player)).setScore(2);
        objective.getScore(" §b ").setScore(1);
        objective.getScore(" §7§m§l-----------").setScore(0);
        player.setScoreboard(s);

    }

    public static void updateScorebord(Player player) {
        setScorebord(player);
    }

}
