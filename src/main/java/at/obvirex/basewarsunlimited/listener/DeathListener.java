/*
 * Handles a player's death. It credits the killer, rebuilds every online player's in-game sidebar
 * and drops the dead player from their team. It then announces a kill made by a player, kicks the
 * dead player and tests for a winner. checkWin reads the four team lists in TeamListener; when
 * only one still has players, it announces that team and teleports everyone to the spawn location.
 * startEnding is a separate step that moves players to spawn, sets ENDING and schedules the
 * shutdown.
 */
package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;
import at.obvirex.basewarsunlimited.util.LocationManager;
import at.obvirex.basewarsunlimited.util.TeamListener;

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
           // getKiller returns null when no player caused the death; then no kill is counted and
           // the default death message stays.
           Player killer = event.getEntity().getKiller();

            if (killer != null) {
                // Counting the kill before the sidebars are rebuilt lets the killer's board show
                // the new total.
                Kills.addKills(killer, 1);
            }
            Bukkit.getOnlinePlayers().forEach(all ->  {
               ScorebordManager.setIngameScorebord(all);
            });
            // Removing the player before checkWin is what lets their team become empty so that a
            // winner can be found.
            TeamListener.removeTeam(player);

            if (killer != null) {
                // A null death message suppresses the default one; the broadcast below takes its
                // place.
                event.setDeathMessage(null);
                Bukkit.broadcastMessage(Main.prefix +  "§7Der Spieler §6" + killer.getName() + " §7hat den Spieler §6" + player.getName() + "§7 getötet!");
            }
            player.spigot().respawn();
            player.teleport(LocationManager.getLocation("spawn"));
            player.kickPlayer("§cDu bist gestorben!");
            checkWin();


        }
    }


    public void checkWin() {
        // Branches are tested in the order green, blue, red, yellow, so if all four teams are
        // empty the first one matches and green is announced.
        if (TeamListener.blue.isEmpty() && TeamListener.red.isEmpty() && TeamListener.yellow.isEmpty()){
            Bukkit.broadcastMessage(Main.prefix + "§aDas Team §aGrün §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        } else if (TeamListener.green.isEmpty() && TeamListener.red.isEmpty() && TeamListener.yellow.isEmpty()){
            Bukkit.broadcastMessage(Main.prefix + "§aDas Team §9Blau §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        } else if (TeamListener.blue.isEmpty() && TeamListener.green.isEmpty() && TeamListener.yellow.isEmpty()){
            Bukkit.broadcastMessage(Main.prefix + "§aDas Team §cRot §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        } else if (TeamListener.blue.isEmpty() && TeamListener.red.isEmpty() && TeamListener.green.isEmpty()) {
            Bukkit.broadcastMessage(Main.prefix + "§aDas Team §eGelb §ahat gewonnen!");
            Bukkit.getOnlinePlayers().forEach(all -> {
                all.teleport(LocationManager.getLocation("spawn"));
            });
            return;
        }
    }

    /**
     * Sends every player to the spawn and sets ENDING, then shuts the server down once, 90 seconds
     * later, without blocking the server thread.
     */
    public static void startEnding() {
        Bukkit.getOnlinePlayers().forEach(all -> {
    all.teleport(LocationManager.getLocation("spawn"));
    // The phase is set inside the loop, so it changes only if at least one player is online.
    Main.setGameState(GameState.ENDING);
});
    // 90 * 20 = 1800 server ticks, at 20 ticks a second.
    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), () -> Bukkit.shutdown(), 90 * 20);
}
}
