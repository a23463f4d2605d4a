// Stand-in for Bukkit's Player: a named command sender with health, kit, effects and statistics.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    /** Permission nodes granted, in lower case. */
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public double health = 20;
    public Player killer;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() { return name; }
    public boolean isOp() { return op; }
    /**
     * Ops pass every node here, even nodes registered with default false, which Bukkit denies to
     * ops.
     */
    public boolean hasPermission(String node) { return op || permissions.contains(node.toLowerCase()); }
    public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] ", message); }
    public Player getKiller() { return killer; }
    public double getHealth() { return health; }
    public PlayerInventory getInventory() { return inventory; }
    public PlayerInventory getEquipment() { return inventory; }
    public int getStatistic(Statistic statistic) { return statistics.getOrDefault(statistic, 0); }
    public void setStatistic(Statistic statistic, int value) { statistics.put(statistic, value); }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.base));
    }

    /**
     * The force argument is ignored here: a same-type effect is always replaced and true returned,
     * whereas Bukkit returns false unless force is set.
     */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean teleport(Location to) {
        location = to.copy();
        return true;
    }

    public void updateInventory() {
        Bukkit.getServer().print("[" + name + "] ", "(inventory resent)");
    }
}
