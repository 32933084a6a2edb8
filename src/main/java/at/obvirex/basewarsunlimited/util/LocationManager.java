package at.obvirex.basewarsunlimited.util;

import at.obvirex.basewarsunlimited.commands.SetSpawnCommand;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Keeps each named location in SetSpawnCommand's Location.yml as world name, x, y, z, yaw and
 * pitch.
 */
public class LocationManager {

    public static void setLocation(String name, Location location) {
        SetSpawnCommand.config.set(name + ".world", location.getWorld().getName());
        SetSpawnCommand.config.set(name + ".x", location.getX());
        SetSpawnCommand.config.set(name + ".y", location.getY());
        SetSpawnCommand.config.set(name + ".z", location.getZ());
        SetSpawnCommand.config.set(name + ".yaw", location.getYaw());
        SetSpawnCommand.config.set(name + ".pitch", location.getPitch());
        try {
            SetSpawnCommand.config.save(SetSpawnCommand.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new Location on each call, or null for a name that was never set.
     */
    public static Location getLocation(String name) {
        if (SetSpawnCommand.config.getString(name + ".world") == null) {
            return null;
        }
        return new Location(Bukkit.getWorld(SetSpawnCommand.config.getString(name + ".world")),
                SetSpawnCommand.config.getDouble(name + ".x"),
                SetSpawnCommand.config.getDouble(name + ".y"),
                SetSpawnCommand.config.getDouble(name + ".z"),
                (float) SetSpawnCommand.config.getDouble(name + ".yaw"),
                (float) SetSpawnCommand.config.getDouble(name + ".pitch"));
    }
}
