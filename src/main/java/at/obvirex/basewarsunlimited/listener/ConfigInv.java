/*
 * Builds two nine-slot chest menus, a main configuration menu and a team size menu, and handles
 * clicks in them. The click handlers tell the menus apart only by their title strings and the
 * clicked item, so the titles and display names here must match those set when the menus are
 * built. Clicking the bed in the main menu opens the team size menu. That menu's buttons change
 * the shared Main.teamsize or return to the main menu.
 */
package at.obvirex.basewarsunlimited.listener;

import at.obvirex.basewarsunlimited.Main;
import at.obvirex.basewarsunlimited.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class ConfigInv implements Listener {


    public static void openConfig(Player player){
        // A null holder means the inventory belongs to no block or entity, so only its title
        // identifies it later.
        Inventory inv = Bukkit.createInventory(null, 9, "§9BaseWars Configuration");

        inv.setItem(4, new ItemBuilder(Material.BED).setDisplayName("§aTeamsize").build());

        player.openInventory(inv);
    }

    public void openTeam(Player player){
        Inventory inv = Bukkit.createInventory(null, 9, "§aTeamsize Configuration");

        inv.setItem(3, new ItemBuilder(Material.DEAD_BUSH).setDisplayName("§c-").build());
        inv.setItem(4, new ItemBuilder(Material.BED).setDisplayName("§aTeamsize").build());
        inv.setItem(5, new ItemBuilder(Material.STICK).setDisplayName("§a+").build());
        inv.setItem(8, new ItemBuilder(Material.REDSTONE).setDisplayName("§cZurück").build());

        player.openInventory(inv);
    }

    @EventHandler
    public void on(InventoryClickEvent event){
        // Clicks outside the window or on an empty slot can give a null current item; returning
        // early keeps getType below from failing.
        if (event.getInventory() == null) return;
        if (event.getCurrentItem() == null) return;

        if (event.getInventory().getTitle().equals("§9BaseWars Configuration")){
            // Cancelling stops the player from taking the menu item into their own inventory.
            event.setCancelled(true);

            switch (event.getCurrentItem().getType()){
                case BED:
                    openTeam((Player) event.getWhoClicked());
                    break;
            }
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        if (event.getInventory() == null) return;
        if (event.getCurrentItem() == null) return;

        if (event.getInventory().getTitle().equals("§aTeamsize Configuration")) {
            event.setCancelled(true);

            if (event.getCurrentItem().getItemMeta() == null) return;

            // Cases must equal the display names set in openTeam. "-" stops at 0, which still leaves
            // one place a team.
            switch (event.getCurrentItem().getItemMeta().getDisplayName()) {
                case "§a+":
                    event.getWhoClicked().sendMessage("§aDu hast die Teamsize um 1 erhöht!");
                    // No upper bound is checked, so each click adds one.
                    Main.teamsize++;
                    event.setCancelled(true);
                    break;
                case "§c-":
                    if (Main.teamsize == 0) break;
                    event.getWhoClicked().sendMessage("§aDu hast die Teamsize um 1 verringert!");
                    Main.teamsize--;
                    event.setCancelled(true);
                    break;
                case "§cZurück":
                    openConfig((Player) event.getWhoClicked());
                    event.setCancelled(true);
                    break;
            }
        }
    }
}
