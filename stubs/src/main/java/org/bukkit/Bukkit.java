// Stand-in for Bukkit's static Bukkit facade: hands calls on to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }
    public static Player getPlayerExact(String name) { return server.players.get(name); }
    public static World getWorld(String name) { return server.worlds.get(name); }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
}
