// Stand-in for Bukkit's PotionEffectType: the effect kinds the plugins give.
package org.bukkit.potion;

public enum PotionEffectType {
    REGENERATION
}
