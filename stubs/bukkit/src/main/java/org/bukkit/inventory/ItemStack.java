// Stand-in of the Spigot 1.8.8 API (not the real one): only the members that BaseWarsUnlimited calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private String displayName;
    private List<String> lore;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        // The amount and damage are dropped here, while Bukkit keeps them on the stack.
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes to it count only once it is set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        // Always a fresh meta here, even for AIR, where Bukkit gives null.
        Meta meta = new Meta();
        meta.setDisplayName(displayName);
        meta.setLore(lore);
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        displayName = meta == null ? null : meta.getDisplayName();
        lore = meta == null || meta.getLore() == null ? null : new ArrayList<>(meta.getLore());
        return true;
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }
    }
}
