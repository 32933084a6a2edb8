// Stand-in of a Minecraft server's inventory (Spigot 1.8.8), not the real one.
package standin;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps slot items and the four armour pieces in plain arrays; describe renders both for
 * HostPlayer's show output.
 */
public class HostInventory implements PlayerInventory {
    private final ItemStack[] items;
    private final String title;
    private final ItemStack[] armour = new ItemStack[4];

    HostInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** Each filled slot with its item's type, name and lore, then the armour worn. */
    public String describe() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                ItemMeta meta = items[i].getItemMeta();
                text.append(i).append(' ').append(items[i].getType()).append(" \"").append(meta.getDisplayName()).append('"');
                text.append(meta.getLore() == null ? "" : " " + meta.getLore()).append("; ");
            }
        }
        for (int i = 0; i < armour.length; i++) {
            if (armour[i] != null) {
                text.append(new String[] {"helmet", "chestplate", "leggings", "boots"}[i]).append(' ').append(armour[i].getType()).append("; ");
            }
        }
        return text.toString();
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Clears the slots, not the armour. */
    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armour[0] = helmet;
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armour[1] = chestplate;
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armour[2] = leggings;
    }

    @Override
    public void setBoots(ItemStack boots) {
        armour[3] = boots;
    }
}
