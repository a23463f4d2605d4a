// Stand-in for Bukkit's Material: the item and block kinds the plugins and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE, FIRE, ARROW, BOW, DIAMOND_SWORD, FISHING_ROD, FLINT_AND_STEEL,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
