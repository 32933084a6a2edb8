// Stand-in of a Minecraft server's scoreboard (Spigot 1.8.8), not the real one: one objective.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class HostScoreboard implements Scoreboard, Objective {
    private final Map<String, Integer> scores = new HashMap<>();
    private DisplaySlot slot;
    private String displayName;

    /** The sidebar's title, then its entries, highest score first; empty when nothing is in the sidebar. */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        if (slot == DisplaySlot.SIDEBAR) {
            lines.add(displayName);
            scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(entry -> lines.add(entry.getKey()));
        }
        return lines;
    }

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        return this;
    }

    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** An entry set again keeps only its last score. */
    @Override
    public Score getScore(String entry) {
        return score -> scores.put(entry, score);
    }
}
