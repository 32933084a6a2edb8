/*
 * Cancels or allows player and world events according to the game phase read from Main. Inventory
 * clicks, hunger changes and item drops are blocked in LOBBY and ENDING and allowed in INGAME.
 * Player damage is blocked while Main.isProtected is set or in ENDING. Weather changes and entity
 * spawns are always cancelled, whatever the phase.
 */
package at.obvirex.basewarsunlimited.game;

import at.obvirex.basewarsunlimited.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class LobbyState implements Listener {

private GameState gameState;

   @EventHandler
    public void on(InventoryClickEvent event) {
        // Setting false in INGAME also undoes a cancellation that another listener set earlier for
        // the same event.
        if (Main.getGameState().equals(GameState.LOBBY) || Main.getGameState().equals(GameState.ENDING)) {
            event.setCancelled(true);
        } else {
            event.setCancelled(false);
        }
    }

    @EventHandler
    public void on(FoodLevelChangeEvent event) {
        if (Main.getGameState().equals(GameState.LOBBY) || Main.getGameState().equals(GameState.ENDING)) {
            event.setCancelled(true);
        } else {
            event.setCancelled(false);
        }
    }
    @EventHandler
    public static void on(EntityDamageEvent event) {
       // Only damage to players is cancelled here; damage to other entities keeps the cancelled
       // state it arrived with.
       if (Main.isProtected || Main.getGameState().equals(GameState.ENDING)) {
           if (event.getEntity() instanceof Player) {
               event.setCancelled(true);
           }
       } else {
           event.setCancelled(false);
       }
    }
    @EventHandler
    public void on(PlayerDropItemEvent event) {
        if (Main.getGameState().equals(GameState.LOBBY) || Main.getGameState().equals(GameState.ENDING)) {
            event.setCancelled(true);
        } else {
            event.setCancelled(false);
        }
    }
    @EventHandler
    public void on(WeatherChangeEvent event) {
        event.setCancelled(true);
    }
    @EventHandler
    public void on(EntitySpawnEvent event) {
        event.setCancelled(true);
    }

}
