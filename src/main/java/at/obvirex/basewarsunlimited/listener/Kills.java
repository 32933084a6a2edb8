/*
 * Keeps kill counts in a static map keyed by player name; addKills changes a count only for names
 * that setKills has already given one.
 */
package at.obvirex.basewarsunlimited.listener;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Kills {
    private static HashMap<String, Integer> kills = new HashMap();

    public static void setKills(Player player, int amount) {
        kills.put(player.getName(), amount);
    }

    public static void addKills(Player player, int amount) {
        if (kills.containsKey(player.getName())) {
            kills.put(player.getName(), kills.get(player.getName()) + amount);
        }
    }

    public static int getKills(Player player) {
       return kills.get(player.getName());
    }

}
