/*
 * Runs /start: in the lobby it starts a once-a-second countdown from 60 that announces fixed
 * seconds and mirrors the time left in each player's level bar. At 0 the countdown moves team
 * players to their saved spawns, sets the arena world up, switches the state to INGAME and starts
 * a second 60-second protection countdown. That second countdown clears the static isProttime flag
 * when it ends. Both countdowns keep their counters and task ids in fields of the executor object,
 * and each task cancels itself from inside its own run.
 */
package at.obvirex.basewarsunlimited.commands;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;
import at.obvirex.basewarsunlimited.listener.ScorebordManager;
import at.obvirex.basewarsunlimited.util.Config;
import at.obvirex.basewarsunlimited.util.DiscordWebhook;
import at.obvirex.basewarsunlimited.util.LocationManager;
import at.obvirex.basewarsunlimited.util.Specmode;
import at.obvirex.basewarsunlimited.util.TeamListener;

import java.awt.Color;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class StartCommand implements CommandExecutor, Listener {

    /**
     * Id of the countdown task, kept so the task can cancel itself at 0 and a repeated /start can
     * cancel it.
     */
    private int task;
    /**
     * Only ever decremented, never reset, so a /start repeated during the countdown resumes from
     * the current value. For example, at sec 40 the new task starts the game about 40 seconds
     * later.
     */
    private int sec = 60;
    /**
     * Counter of the protection countdown, set back to 60 before each protection run is handled.
     */
    private int sec2 = 60;
    private int task2;
    /**
     * Static and public, so every StartCommand object and other classes share one flag.
     */
    public static boolean isProttime = false;

    /**
     * Target of the embed that sendWebhook posts when the countdown starts: the "Webhook" key of
     * config.yml, else the placeholder.
     */
    private String webhookURL = Config.get("Webhook") != null ? Config.get("Webhook") : "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN";





    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {

        // Without the permission nothing is sent and false is returned, so Bukkit sends the usage
        // text.
        if (sender.hasPermission("basewars.start")) {
            if (Main.getGameState().equals(GameState.LOBBY)) {
                sender.sendMessage(Main.prefix + "§aDu hast das spiel gestartet!");

                // Delay 0 and period 20. The first run sees sec 60, so the game starts about 60
                // seconds later. A countdown already running is cancelled first, so a second
                // /start does not add a second task counting sec down.
                Bukkit.getScheduler().cancelTask(task);
                // Trace: the first run sees sec 60, sends the webhook and announcement, decrements
                // to 59 and shows level 60. Each later run handles one second the same way until
                // the run that sees 0.
                task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(),new Runnable() {
                    @Override
                    public void run() {
                        // Send a Webhook when its 60
                        if(sec == 60){



                            sendWebhook();


                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                            // 30 seconds left
                        }else if (sec == 30){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.broadcastMessage(Main.prefix + "§cBitte wähl ein Team aus, wenn nicht bist du automatisch Spectator!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                            // 15 sekunden
                        }else if(sec == 15){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                        }else if (sec == 10){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                            // 5-1
                        }else if (sec == 5){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                        }else if (sec == 4 ){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                        }else if (sec == 3){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                        }else if (sec == 2 ){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                        }else if ( sec == 1 ){
                            Bukkit.broadcastMessage(Main.prefix + "§7Das Spiel startet in §a" + sec + "§7!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 1));
                            // The game starts now
                        }else if ( sec == 0 ) {
                            Bukkit.broadcastMessage(Main.prefix + "§aDas Spiel wurde gestartet!");
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(0));
                            Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 10, 5));
                            Bukkit.getScheduler().cancelTask(task);

                            // Teleport the team players to their spawn and clear their inventory
                            TeamListener.blue.forEach(all -> {
                             all.teleport(LocationManager.getLocation("blue"));
                                all.getPlayer().sendMessage(Main.prefix +"§aDu wurdest Teleportiert!");
                                all.getPlayer().getInventory().clear();
                            });
                            TeamListener.red.forEach(all -> {
                                all.teleport(LocationManager.getLocation("red"));
                                all.getPlayer().sendMessage(Main.prefix +"§aDu wurdest Teleportiert!");
                                all.getPlayer().getInventory().clear();
                            });
                            TeamListener.green.forEach(all -> {
                                all.teleport(LocationManager.getLocation("green"));
                                all.getPlayer().sendMessage(Main.prefix +"§aDu wurdest Teleportiert!");
                                all.getPlayer().getInventory().clear();
                            });
                            TeamListener.yellow.forEach(all -> {
                                all.teleport(LocationManager.getLocation("yellow"));
                                all.getPlayer().sendMessage(Main.prefix +"§aDu wurdest Teleportiert!");
                                all.getPlayer().getInventory().clear();

                            });

                            for (Player all : Bukkit.getOnlinePlayers()) {
                                 if (TeamListener.red.contains(all) && TeamListener.blue.contains(all) && TeamListener.yellow.contains(all) && !TeamListener.blue.contains(all)) {
                                 }
                            }

                            // Every world setting goes through the world of the "middle" location,
                            // so that spawn must be set as well.
                            LocationManager.getLocation("middle").getWorld().setAutoSave(false);
                            LocationManager.getLocation("middle").getWorld().setThundering(false);
                            LocationManager.getLocation("middle").getWorld().setTime(0);
                            LocationManager.getLocation("middle").getWorld().setDifficulty(Difficulty.PEACEFUL);
                            LocationManager.getLocation("middle").getWorld().setGameRuleValue("doMobSpawning", "false");
                            LocationManager.getLocation("middle").getWorld().setDifficulty(Difficulty.HARD);


                            // Set the game state to ingame
                            Main.setGameState(GameState.INGAME);
                            // Set the Ingame Scoreboard
                            Bukkit.getOnlinePlayers().forEach(all -> ScorebordManager.setIngameScorebord(all));
                            // Start the protection Time
                            startProttime();
                            isProttime = true;
                            Bukkit.getOnlinePlayers().forEach(all -> all.setGameMode(GameMode.SURVIVAL));

                            // Set the Level of the players to 0 again
                            Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(0));

                            // Safe to set after scheduling: the new task runs on the main thread
                            // and cannot start until this run returns, so its first run sees 60.
                            sec2 = 60;

                            // Make the Spectators Spectators
                            Specmode.spec.forEach(specs -> {
                                // Spectators are moved to the middle spawn before their game mode
                                // becomes spectator.
                                specs.teleport(LocationManager.getLocation("middle"));
                            });
                            Specmode.spec.forEach(specs -> specs.setGameMode(GameMode.SPECTATOR));
                            TeamListener.yellow.forEach(team -> {
                               team.setGameMode(GameMode.SURVIVAL);
                            });
                            TeamListener.green.forEach(team -> {
                                team.setGameMode(GameMode.SURVIVAL);
                            });
                            TeamListener.blue.forEach(team -> {
                                team.setGameMode(GameMode.SURVIVAL);
                            });
                            TeamListener.red.forEach(team -> {
                                team.setGameMode(GameMode.SURVIVAL);
                            });
                            if (!Specmode.spec.isEmpty()) {
                                Bukkit.getOnlinePlayers().forEach(all ->{
                                    all.hidePlayer(Specmode.spec.get(0));
                                });
                            }

                        }
                        // change the seconds
                        sec--;
                        // Shows the second just handled, e.g. a run that saw 45 decrements sec to
                        // 44 and sets level 45.
                        Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(sec + 1));
                    }
                }, 0, 20);
                return true;

            } else if (Main.getGameState() != GameState.LOBBY) {
                sender.sendMessage(Main.prefix + "§cDu kannst das nur in der Lobby-Phase machen!");
            }
        }
        // Reached without the permission or outside the lobby; false makes Bukkit send the usage
        // text as well.
        return false;
    }
    private void startProttime(){
            // Trace: the first run sees sec2 60, clears every level and announces 60. Runs follow
            // once a second, and the run that sees 0 announces the end, cancels the task and
            // clears isProttime, leaving sec2 at -1.
            task2 = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(),new Runnable() {
                @Override
                public void run(){
                    if(sec2 == 60){
                        Bukkit.getOnlinePlayers().forEach(all -> all.setLevel(0));
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 30){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 15){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 10){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 5){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 4){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 3){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 2){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 1){
                        Bukkit.broadcastMessage(Main.prefix + "§7Die Schutzzeit ist in §a" + sec2 + "§7 vorbei!");
                    }else if (sec2 == 0){
                        Bukkit.broadcastMessage(Main.prefix + "§aDie Schutzzeit ist nun vorbei!");
                        Bukkit.getScheduler().cancelTask(task2);
                        // Cleared only here, about 60 seconds after the game started.
                        isProttime = false;
                    }
                    sec2--;
                }
            }, 0,20);

    }
    /**
     * Posts one embed to webhookURL. An IOException is printed and swallowed, so a failed post
     * does not stop the countdown run that called this method.
     */
    private void sendWebhook(){

        DiscordWebhook webhook = new DiscordWebhook(webhookURL);
        // The field labelled "IP" carries the server's MOTD text, and "Teamsize" carries
        // Main.teamsize plus one, e.g. 3 is sent as "4".
        webhook.addEmbed(new DiscordWebhook.EmbedObject()
                .addField("IP", Bukkit.getServer().getMotd(), false)
                .addField("Teamsize", String.valueOf(Main.teamsize + 1), false)
                .setColor(Color.CYAN)
                .setTitle("Countdown gestartet!"));
        try {
            webhook.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
