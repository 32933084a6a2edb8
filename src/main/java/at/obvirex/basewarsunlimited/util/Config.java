package at.obvirex.basewarsunlimited.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's config.yml. Like SetSpawnCommand's Location.yml, the path is relative to the
 * server's working directory and the file is loaded once, when the class is loaded.
 */
public class Config {

    private static File file = new File("plugins/BaseWarsUnlimited", "config.yml");
    private static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

    /**
     * Returns null for a key that was never set.
     */
    public static String get(String path) {
        return config.getString(path);
    }

    /**
     * Stores the value and saves the file right away.
     */
    public static void set(String path, String value) {
        config.set(path, value);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
