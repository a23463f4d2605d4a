// Stand-in for Bukkit's World: a name, a spawn and the blocks set by position.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private int spawnX, spawnY, spawnZ;
    /** Non-air blocks, keyed "x y z". */
    public final Map<String, Material> blocks = new TreeMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public void setSpawnLocation(int x, int y, int z) {
        spawnX = x;
        spawnY = y;
        spawnZ = z;
    }

    public Location getSpawnLocation() {
        return new Location(this, spawnX, spawnY, spawnZ, 0, 0);
    }

    public Block getBlockAt(Location l) {
        return new Block(this, l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
    }
}
