// Stand-in for Bukkit's Entity: a typed thing at a location that can be removed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    protected Location location;
    public boolean removed;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.copy();
    }

    public EntityType getType() { return type; }
    public Location getLocation() { return location.copy(); }
    public World getWorld() { return location.getWorld(); }

    public void remove() {
        removed = true;
    }
}
