/*
 * Blocks breaking and placing blocks in the LOBBY and ENDING phases and allows both in INGAME.
 * Main's current game state is checked again on every event.
 */
package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.game.GameState;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockBreakPlaceListener implements Listener {
    @EventHandler
    public void on(BlockBreakEvent event) {
        // The else branch also overrides a cancellation set by another listener, so in INGAME this
        // handler lets the edit through when it is the last to run.
        if (Main.getGameState() == GameState.LOBBY || Main.getGameState() == GameState.ENDING) {
            event.setCancelled(true);
        } else {
            event.setCancelled(false);
        }
    }
    @EventHandler
    public void on(BlockPlaceEvent event) {
        if (Main.getGameState() == GameState.LOBBY || Main.getGameState() == GameState.ENDING) {
            event.setCancelled(true);
        } else {
            event.setCancelled(false);
        }
    }
}
