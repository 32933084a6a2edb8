// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit;

public interface World {
    String getName();

    void setAutoSave(boolean value);

    void setThundering(boolean thundering);

    void setTime(long time);

    void setDifficulty(Difficulty difficulty);

    boolean setGameRuleValue(String rule, String value);
}
