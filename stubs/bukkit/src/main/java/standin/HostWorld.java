// Stand-in of a Minecraft server's world (Spigot 1.8.8), not the real one: it keeps its settings.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Difficulty;
import org.bukkit.World;

/**
 * Stores settings as given; any game rule returns true, though Bukkit answers false for an unknown
 * one.
 */
public class HostWorld implements World {
    public final Map<String, String> gameRules = new HashMap<>();
    public boolean autoSave = true;
    public boolean thundering;
    public long time;
    public Difficulty difficulty;
    private final String name;

    HostWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setAutoSave(boolean value) {
        autoSave = value;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }
}
