// Stand-in for Bukkit's Attribute: the player attributes the plugins set, with their base values.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_ATTACK_SPEED(4);

    public final double base;

    Attribute(double base) {
        this.base = base;
    }
}
