// Stand-in for Bukkit's ItemMeta: an item's extra data, here whether it is unbreakable.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private boolean unbreakable;

    public boolean isUnbreakable() { return unbreakable; }

    public Spigot spigot() { return new Spigot(); }

    public ItemMeta copy() {
        ItemMeta meta = new ItemMeta();
        meta.unbreakable = unbreakable;
        return meta;
    }

    /** Spigot's part of the meta. */
    public class Spigot {
        public void setUnbreakable(boolean value) {
            unbreakable = value;
        }
    }
}
