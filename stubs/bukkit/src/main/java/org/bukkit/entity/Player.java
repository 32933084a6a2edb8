// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity {
    void kickPlayer(String message);

    void setPlayerListName(String name);

    double getHealth();

    void setHealth(double health);

    float getExp();

    void setExp(float exp);

    void setLevel(int level);

    void setFoodLevel(int value);

    boolean teleport(Location location);

    /** A copy: changing it does not move the player. */
    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);

    Player getPlayer();

    void hidePlayer(Player player);

    void setAllowFlight(boolean flight);

    void setScoreboard(Scoreboard scoreboard);

    Player getKiller();

    Spigot spigot();

    class Spigot {
        public void respawn() {
            throw new UnsupportedOperationException("respawn");
        }
    }
}
