package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;
import at.obvirex.basewarsunlimited.util.TeamListener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class WinnerListener implements Listener {

    private Main main;


    public static void getWinnerTeam() {

        if (TeamListener.red.size() == 0 && TeamListener.blue.size() == 0 && TeamListener.green.size() == 0){
            return;
        }

    }

    /**
     * Counts the empty teams among the four, and announces the one team left and shuts down only
     * when exactly three are empty.
     */
    public void checkWin() {
        if(Main.getGameState() == GameState.INGAME) {
            int teamDead = 0;

            // Teams are scanned in this order, green first.
            Object[] teamArray = { TeamListener.green, TeamListener.yellow, TeamListener.red, TeamListener.blue };
            for (Object o : teamArray) {
                ArrayList<Player> team = (ArrayList<Player>) o;
                if (team.isEmpty()) teamDead++;
            }

            if (teamDead == 3) {
                for (Object o : teamArray) {
                    ArrayList<Player> team = (ArrayList<Player>) o;
                    if (!team.isEmpty()) {
                        StringBuilder builder = new StringBuilder();

                        for (Player tp : team) {
                            builder.append("§8,").append("§6 ").append(tp.getName());
                        }
                        // Each name adds "§8,§6 ", and substring(3) drops the leading "§8,". For
                        // players A and B, "§8,§6 A§8,§6 B" becomes "§6 A§8,§6 B".
                        Bukkit.broadcastMessage(Main.prefix + "Die Spieler %winners% haben gewonnen".replaceAll("%winners%", builder.toString().substring(3)));
                        Bukkit.shutdown();
                    }
                }
            }
        }
    }

}
