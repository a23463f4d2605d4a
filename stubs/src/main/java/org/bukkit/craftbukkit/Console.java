// Stand-in for the Minecraft server's console: starts the server with the plugins named, and plays the players from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
    private final Server server;
    /** Where each player who quit stood, to join there again. */
    private final Map<String, Location> left = new HashMap<>();

    public Console(Server server) {
        this.server = server;
    }

    /** Starts a server in the working folder with the plugin jars named, reads console lines until stop or the end of input. */
    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."));
        for (String path : args) {
            try {
                server.load(new File(path));
            } catch (Exception | LinkageError e) {
                server.report("Could not load " + path, e);
            }
        }
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.line(line)) {
            continue;
        }
        server.stop();
    }

    /** Carries out one console line; false once it says stop. */
    public boolean line(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].startsWith("/")) {
                server.dispatch(server.console, line.trim().substring(1));
                return true;
            }
            switch (w[0]) {
                case "": return true;
                case "stop": return false;
                case "tick": Bukkit.getScheduler().tick(Long.parseLong(w[1])); return true;
                case "show": show(w.length > 1 ? player(w[1]) : null); return true;
                case "join": join(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0); return true;
                case "quit": quit(player(w[1])); return true;
                case "kick": if (!fire(new PlayerKickEvent(player(w[1]))).isCancelled()) quit(player(w[1])); return true;
                case "op": player(w[1]).op = true; return true;
                case "perm": player(w[1]).permissions.add(w[2].toLowerCase()); return true;
                default: if (w.length < 2) throw new IllegalArgumentException("unknown word " + w[0]);
            }
            act(player(w[0]), w, line.trim().substring(w[0].length()).trim());
        } catch (ArrayIndexOutOfBoundsException e) {
            server.out.println("Can't read \"" + line.trim() + "\": a word is missing");
        } catch (IllegalArgumentException e) {
            server.out.println("Can't read \"" + line.trim() + "\": " + e.getMessage());
        }
        return true;
    }

    /** A player's action: fires its event and, where it was not cancelled, does the server's part. */
    private void act(Player p, String[] w, String rest) {
        Block block = p.getWorld().getBlockAt(p.getLocation());
        PlayerInventory inventory = p.getInventory();
        if (rest.startsWith("/")) {
            server.dispatch(p, rest.substring(1));
            return;
        }
        switch (w[1]) {
            case "move":
                Location at = p.getLocation();
                World world = w.length > 7 ? Bukkit.getWorld(w[7]) : p.getWorld();
                if (world == null) throw new IllegalArgumentException("no world " + w[7]);
                p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        w.length > 6 ? Float.parseFloat(w[5]) : at.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : at.getPitch()));
                break;
            case "place":
                Material before = block.getType();
                block.setType(Material.valueOf(w[2]));
                if (fire(new BlockPlaceEvent(block, p)).isCancelled()) block.setType(before);
                break;
            case "break": if (!fire(new BlockBreakEvent(block, p)).isCancelled()) block.setType(Material.AIR); break;
            case "ignite": fire(new BlockIgniteEvent(block, BlockIgniteEvent.IgniteCause.valueOf(w[2]))); break;
            case "burn": fire(new BlockBurnEvent(block)); break;
            case "weather": fire(new WeatherChangeEvent()); break;
            case "pickup":
                Material picked = Material.valueOf(w[2]);
                if (!fire(new PlayerPickupItemEvent(p)).isCancelled()) inventory.addItem(new ItemStack(picked));
                break;
            case "drop":
                ItemStack held = inventory.getItem(0);
                // Always takes one item from slot 0, whereas the game drops from the hotbar slot
                // the player has selected.
                if (!fire(new PlayerDropItemEvent(p)).isCancelled() && held != null && --held.amount == 0) inventory.setItem(0, null);
                break;
            case "eat": fire(new FoodLevelChangeEvent()); break;
            case "click": fire(new InventoryClickEvent(p)); break;
            case "drag": fire(new InventoryDragEvent(p)); break;
            case "hurt":
                // The amount is not passed to the damage event, so handlers cannot read or change
                // it; Bukkit's EntityDamageEvent carries the damage and the game applies the value
                // handlers leave.
                double amount = Double.parseDouble(w[3]);
                if (!fire(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(w[2]))).isCancelled()) {
                    p.health = Math.max(0, p.health - amount);
                    if (p.health == 0) die(p, null);
                }
                break;
            case "kill": die(player(w[2]), p); break;
            case "respawn":
                // Health is reset to a fixed 20 and the proposed spawn is always the main world's
                // spawn point, while the game restores maximum health and may use a bed.
                p.health = 20;
                p.teleport(fire(new PlayerRespawnEvent(p, server.world.getSpawnLocation())).getRespawnLocation());
                break;
            case "shoot":
                Entity arrow = new Entity(EntityType.ARROW, p.getLocation());
                // The hit event fires at once at the shooter's own position, with no flight.
                fire(new ProjectileHitEvent(arrow));
                server.out.println(arrow.removed ? "arrow removed" : "arrow left lying");
                break;
            default: throw new IllegalArgumentException("unknown word " + w[1]);
        }
    }

    private Player player(String name) {
        Player p = server.players.get(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        server.out.println(event.getEventName() + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
        return event;
    }

    private void join(String name, int ping) {
        if (server.players.containsKey(name)) throw new IllegalArgumentException(name + " is already online");
        Player p = new CraftPlayer(name, left.getOrDefault(name, server.world.getSpawnLocation()), ping);
        server.players.put(name, p);
        PlayerJoinEvent event = fire(new PlayerJoinEvent(p, name + " joined the game"));
        if (!event.isCancelled()) server.broadcast(event.getJoinMessage());
    }

    private void quit(Player p) {
        PlayerQuitEvent event = fire(new PlayerQuitEvent(p, p.getName() + " left the game"));
        server.players.remove(p.getName());
        left.put(p.getName(), p.getLocation());
        if (!event.isCancelled()) server.broadcast(event.getQuitMessage());
    }

    private void die(Player victim, Player killer) {
        victim.health = 0;
        victim.killer = killer;
        if (killer != null) killer.setStatistic(Statistic.PLAYER_KILLS, killer.getStatistic(Statistic.PLAYER_KILLS) + 1);
        String message = victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName());
        PlayerDeathEvent event = fire(new PlayerDeathEvent(victim, victim.getInventory().contents(), message));
        // The inventory is always emptied and the drops are only printed, never placed in the
        // world, where the game drops them unless the inventory is kept.
        victim.getInventory().clear();
        server.out.println("drops: " + event.getDrops());
        server.broadcast(event.getDeathMessage());
    }

    private void show(Player p) {
        if (p == null) {
            server.out.println("spawn: " + server.world.getSpawnLocation());
            server.world.blocks.forEach((position, type) -> server.out.println("block " + position + ": " + type));
            return;
        }
        server.out.println(p.getName() + " at " + p.getLocation() + ", health " + p.getHealth());
        PlayerInventory inventory = p.getInventory();
        for (int i = 0; i < inventory.slots.length; i++) {
            if (inventory.slots[i] != null) server.out.println("slot " + i + ": " + inventory.slots[i]);
        }
        String[] names = {"helmet", "chestplate", "leggings", "boots"};
        ItemStack[] armour = {inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots()};
        for (int i = 0; i < armour.length; i++) {
            if (armour[i] != null) server.out.println(names[i] + ": " + armour[i]);
        }
        p.effects.values().forEach(effect -> server.out.println("effect: " + effect));
        server.out.println("attack speed " + p.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue()
                + ", PLAYER_KILLS " + p.getStatistic(Statistic.PLAYER_KILLS));
    }
}
