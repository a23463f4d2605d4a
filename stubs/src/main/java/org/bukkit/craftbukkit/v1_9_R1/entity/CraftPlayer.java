// Stand-in for CraftBukkit 1.9's CraftPlayer: the class of the stand-in server's players, with its connection handle.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final Handle handle = new Handle();

    public CraftPlayer(String name, Location location, int ping) {
        super(name, location);
        handle.ping = ping;
    }

    public Handle getHandle() { return handle; }

    /** The server side of the player's connection. */
    public static class Handle {
        /** Latency of the connection in milliseconds. */
        public int ping;
    }
}
