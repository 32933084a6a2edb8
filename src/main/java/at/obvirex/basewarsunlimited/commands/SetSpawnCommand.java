/*
 * Saves the sender's current location under a name given as the only argument to /setspawn, for
 * players with "basewars.setspawn". With no argument it sends a hint, and with two or more it
 * returns false so Bukkit sends the usage text.
 */
package at.obvirex.basewarsunlimited.commands;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.util.LocationManager;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetSpawnCommand implements CommandExecutor {

    /**
     * The path is relative to the server's working directory, and the file is loaded once, when
     * the class is first used.
     */
    public static File file = new File("plugins/BaseWarsUnlimited", "Location.yml");
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        if(sender.hasPermission("basewars.setspawn") && sender instanceof Player){
            Player player = (Player) sender;
            // No argument gives the hint and then falls through to false, so the usage text
            // follows it.
            if(args.length == 0){
                player.sendMessage(Main.prefix + "§cBitte nutze §c/setspawn <red,blue,yellow,green,spawn,middle>§c!");
            }
            if(args.length == 1){
                String warpname = args[0];
                // Lowercased so that "Red" is stored as "red", the key StartCommand looks up. The
                // name is not checked against the listed ones.
                LocationManager.setLocation(warpname.toLowerCase(), player.getLocation());
                player.sendMessage(Main.prefix + "§aDu hast den spawn §6" + warpname + " §agesetzt.");
                return true;
            }
        }


        return false;
    }
}
