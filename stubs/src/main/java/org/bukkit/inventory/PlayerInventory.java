// Stand-in for Bukkit's PlayerInventory (and EntityEquipment): 36 slots and four armour pieces.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
    public final ItemStack[] slots = new ItemStack[36];
    private ItemStack helmet, chestplate, leggings, boots;

    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }
    public ItemStack getHelmet() { return helmet; }
    public void setHelmet(ItemStack item) { helmet = item; }
    public ItemStack getChestplate() { return chestplate; }
    public void setChestplate(ItemStack item) { chestplate = item; }
    public ItemStack getLeggings() { return leggings; }
    public void setLeggings(ItemStack item) { leggings = item; }
    public ItemStack getBoots() { return boots; }
    public void setBoots(ItemStack item) { boots = item; }

    /** Tops up like stacks to 64 first, then puts the rest in the first empty slot. */
    public void addItem(ItemStack item) {
        int left = item.amount;
        for (ItemStack stack : slots) {
            if (stack != null && stack.isSimilar(item) && left > 0) {
                int moved = Math.min(left, 64 - stack.amount);
                stack.amount += moved;
                left -= moved;
            }
        }
        // The remainder, even above 64, goes into the first empty slot as the caller's own object;
        // Bukkit caps each stack at the material's size and returns what did not fit.
        for (int i = 0; i < slots.length && left > 0; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                item.amount = left;
                left = 0;
            }
        }
    }

    /** Every item held, slots first, then the armour. */
    public List<ItemStack> contents() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack stack : Arrays.asList(slots)) if (stack != null) items.add(stack);
        for (ItemStack stack : Arrays.asList(helmet, chestplate, leggings, boots)) if (stack != null) items.add(stack);
        return items;
    }

    public void clear() {
        Arrays.fill(slots, null);
        helmet = chestplate = leggings = boots = null;
    }
}
