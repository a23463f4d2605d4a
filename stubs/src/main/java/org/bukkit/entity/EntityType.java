// Stand-in for Bukkit's EntityType: the entity kinds the stand-in server makes.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARROW
}
