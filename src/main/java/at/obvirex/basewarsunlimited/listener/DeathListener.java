package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;
import at.obvirex.basewarsunlimited.util.LocationManager;
import at.obvirex.basewarsunlimited.util.TeamListener;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {
    @EventHandler
    public void on(PlayerDeathEvent event) {
        if (event.getEntity() != null){
            Player player = event.getEntity().getPlayer();
           // getKiller returns null when no player caused the death; every use of killer below
           // expects a player killer.
           Player killer = event.getEntity().getKiller();

            // Counted only if the killer's name was registered through Kills.setKills, which
            // happens on a LOBBY join.
            Kills.addKills(killer, 1);
            // Sidebars are rebuilt after the kill is counted, so they show the new total.
            Bukkit.getOnlinePlayers().forEach(all ->  {
               ScorebordManager.setIngameScorebord(all);
            });
            // The victim leaves their team before checkWin runs, so a team emptied by this death
            // counts as eliminated.
            TeamListener.removeTeam(player);

            // A null message suppresses the default death broadcast; the custom one follows.
            event.setDeathMessage(null);
            Bukkit.broadcastMessage(Main.getPrefix +  "§7Der Spieler §6" + killer.getName() + " §7hat den Spieler §6" + player.getName() + "§7 getötet!");
            killer.spigot().respawn();
            player.teleport(LocationManager.getLocation("spawn"));
            // The victim is kicked, so a dead player does not stay in the round.
            player.kickPlayer("§cDu bist gestorben!");
            checkWin();


        }
    }


    /**
     * A team wins when the other three lists are empty. If all four are empty, green is announced,
     * because its branch is checked first. The game state is not changed here.
     */
    public void checkWin() {
        if (TeamListener.blue.isEmpty() && TeamListener.red.isEmpty() && TeamListener.yellow.isEmpty()){
            Bukkit.broadcastMessage(Main.getPrefix + "§aDas Team §aGrün §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        } else if (TeamListener.green.isEmpty() && TeamListener.red.isEmpty() && TeamListener.yellow.isEmpty()){
            Bukkit.broadcastMessage(Main.getPrefix + "§aDas Team §9Blau §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        } else if (TeamListener.blue.isEmpty() && TeamListener.green.isEmpty() && TeamListener.yellow.isEmpty()){
            Bukkit.broadcastMessage(Main.getPrefix + "§aDas Team §cRot §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        } else if (TeamListener.blue.isEmpty() && TeamListener.red.isEmpty() && TeamListener.green.isEmpty()) {
            Bukkit.broadcastMessage(Main.getPrefix + "§aDas Team §eGelb §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        }
    }

    /**
     * The loop body sets ENDING, blocks the calling thread for 90 seconds, and then shuts the
     * server down.
     */
    public static void startEnding() {
        Bukkit.getOnlinePlayers().forEach(all -> {
    all.teleport(LocationManager.getLocation("spawn"));
    Main.setGameState(GameState.ENDING);
    try {
        TimeUnit.SECONDS.sleep(90);
    } catch (InterruptedException e) {
        e.printStackTrace();
    }
    Bukkit.shutdown();

});
}
}
