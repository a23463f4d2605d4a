// Stand-in for Bukkit's Block: one position of a world, whose type is read from and written to it.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final String position;

    public Block(World world, String position) {
        this.world = world;
        this.position = position;
    }

    public Material getType() {
        return world.blocks.getOrDefault(position, Material.AIR);
    }

    public void setType(Material type) {
        if (type == Material.AIR) world.blocks.remove(position);
        else world.blocks.put(position, type);
    }
}
