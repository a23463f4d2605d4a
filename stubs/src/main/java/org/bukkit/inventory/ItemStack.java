// Stand-in for Bukkit's ItemStack: an amount of one material with a durability and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    public int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public void setDurability(short durability) { this.durability = durability; }

    /** A copy: changing it leaves this stack as it is until it is set back. */
    public ItemMeta getItemMeta() { return meta.copy(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.copy();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return type == other.type && durability == other.durability && meta.isUnbreakable() == other.meta.isUnbreakable();
    }

    @Override
    public String toString() {
        return type + " x" + amount + " durability " + durability + (meta.isUnbreakable() ? " unbreakable" : "");
    }
}
