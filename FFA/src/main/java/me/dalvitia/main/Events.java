/*
 * Runs a free-for-all arena on a Bukkit server by reacting to player, block, damage and weather
 * events. Join and respawn both hand out the same unbreakable kit and send the player to a spawn
 * point read from the plugin config keys World, X, Y, Z, Yaw and Pitch. The same spawn point marks
 * a damage-free box. Kills reward the killer and tell both players the killer's health. Hunger,
 * weather, fire spread, burning and most block changes are blocked. The handlers keep no state
 * between events apart from reading the shared config each time.
 */
package me.dalvitia.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Events
implements Listener {
	private FFA plugin;
    static HashMap<String, Integer> killstreaks = new HashMap<String, Integer>();
    
    /**
     * Keeps the plugin so each handler reads the config as it is at that moment and can schedule
     * tasks against it.
     */
    public Events(FFA plugin){
    	this.plugin = plugin;
    }
    
    public HashMap<Player, Integer> kills = new HashMap<Player, Integer>();

    /**
     * Put in front of every chat line, join line and quit line these handlers produce.
     */
    public String prefix = ChatColor.GOLD + "[" + ChatColor.YELLOW + "FFA" + ChatColor.GOLD + "] ";
    
    /**
     * Kicks, joins and quits all set the same base attack speed of 16, so the attribute holds that
     * value whichever way a player arrives or leaves.
     */
    @EventHandler
    public void onKick(PlayerKickEvent e){
    	e.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(16.0D);
    }

    @EventHandler
    private void PickupItem(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("FFA.pickup")) {
            // When the config flag is false this sets cancelled to false, which clears any cancel
            // from an earlier listener; a missing key reads as false. Players with the permission
            // are left alone, so the event keeps whatever state it already has.
            event.setCancelled(plugin.getConfig().getBoolean("Players can not pickup items"));
        }
    }

    @EventHandler
    private void DropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("FFA.drop")) {
            event.setCancelled(plugin.getConfig().getBoolean("Players can not drop items"));
        }
    }

    @EventHandler
    private void onKill(PlayerDeathEvent e) {
        Player killer = e.getEntity().getKiller();
        // Deaths without a killing player are not kills
        if (killer == null) {
            return;
        }
        Player killed = e.getEntity();
        // Taken from the killer again, so it matches the killer checked above.
        String killername = e.getEntity().getKiller().getName();
        String killedname = e.getEntity().getName();
        float health = (float) killer.getHealth();
        // Rounds health to the nearest half point. For example, health 13.3 becomes 26.6, which
        // rounds to 27 and then 13.5. The messages then show 13.5 / 2 = 6.75 hearts.
        float rounded = (Math.round(health * 2.0f)) / 2.0f;
        killer.getInventory().addItem(new ItemStack(Material.ARROW, 3));
        // Ten ticks of regeneration at amplifier 50; the true flag forces it to replace any
        // regeneration the killer already has.
        killer.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 10, 50), true);
        killer.sendMessage(prefix + ChatColor.DARK_AQUA + "You have killed " + killedname + " with " + ChatColor.RED + "\u2764" + rounded / 2 + ChatColor.DARK_AQUA + "!\n" + prefix + ChatColor.AQUA + "You've been refilled and received 3 arrows!");
        
        killed.sendMessage(prefix
                + ChatColor.RED + "You have been killed by "
                + ChatColor.DARK_RED + killername
                + ChatColor.RED + ". He had got "
                + ChatColor.DARK_RED + "\u2764" + rounded / 2
                + ChatColor.RED + "!");
        // Resets the victim's kill statistic to zero on each death by a player, so a streak
        // counted this way ends at death.
        killed.setStatistic(Statistic.PLAYER_KILLS, 0);
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        event.setCancelled(true);
    }

 /**
  * Runs at HIGHEST priority so the blank death message is set after listeners at lower priorities.
  * That hides the message for every kind of death.
  */
 @EventHandler(priority=EventPriority.HIGHEST)
  public void handleDeath(PlayerDeathEvent event)
  {

      event.setDeathMessage("");
   }
 
 
 @EventHandler(priority=EventPriority.HIGH)
 public void onDamage(EntityDamageEvent event)
 {
 
 // Only players are spared fall and drowning damage; other entities still take both.
 if (event.getEntity() instanceof Player && event.getCause() == EntityDamageEvent.DamageCause.FALL)
 {
 event.setCancelled(true);
 }
 if (event.getEntity() instanceof Player && event.getCause() == EntityDamageEvent.DamageCause.DROWNING)
 {
 event.setCancelled(true);
 }
 }
    
 @EventHandler
 public void onPlayerBreakBlock(BlockBreakEvent evt) {
     Player breaker = evt.getPlayer();
     if (!breaker.hasPermission("FFA.break")) {
     evt.setCancelled(true);
     }
 }
 /**
  * At HIGHEST priority each branch here sets the cancel flag outright, overriding lower-priority
  * listeners. Players without the permission may place only fire, and players with it may place
  * anything.
  */
 @EventHandler(priority=EventPriority.HIGHEST)
 public void onPlayerPlaceBlock(BlockPlaceEvent evt) {
	   Player player = evt.getPlayer();
	   if (!player.hasPermission("FFA.place")) {
	   if (evt.getBlockPlaced().getType() == Material.FIRE){
		   evt.setCancelled(false);
	     }
	    else{
	    	evt.setCancelled(true);
	    }
	   }
	   else{
       evt.setCancelled(false);
       }
       // Fire placed by any player is cleared later, whichever branch above ran.
       Material placed = evt.getBlock().getType();
       if (placed == Material.FIRE) {
       new BukkitRunnable() {

	    public void run()  
	    {  

	    	// Checked again when the task runs because the block may have changed in the meantime;
	    	// only a block that is still fire becomes air.
	    	if (evt.getBlock().getType() == Material.FIRE) {
	    	evt.getBlock().setType(Material.AIR);
	    	}
	    }  

	  }.runTaskLater(plugin, plugin.getConfig().getInt("Durability of the fire on a block")*20);  //20Ticks = 1S;
	   }
     
  }



    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
    	event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(16.0D);
        Player player = event.getPlayer();
            String p = event.getPlayer().getName();
            // The '&' codes in the configured message, and the section signs already in the
            // prefix, are both turned into chat colours.
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', prefix + p + " " + plugin.getConfig().getString("Join Message")));
        // Each kit item is set, its meta fetched, marked unbreakable and written back. The meta
        // Bukkit returns is a copy, so without the write-back the item would stay breakable.
        player.getInventory().setItem(1, new ItemStack(Material.FISHING_ROD));
        ItemMeta frMeta = player.getInventory().getItem(1).getItemMeta();
        frMeta.spigot().setUnbreakable(true);
        player.getInventory().getItem(1).setItemMeta(frMeta);
        player.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        ItemMeta ihmeta = player.getInventory().getHelmet().getItemMeta();
        ihmeta.spigot().setUnbreakable(true);
        player.getInventory().getHelmet().setItemMeta(ihmeta);
        player.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
        ItemMeta icmeta = player.getInventory().getChestplate().getItemMeta();
        icmeta.spigot().setUnbreakable(true);
        player.getInventory().getChestplate().setItemMeta(icmeta);
        player.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
        ItemMeta ilmeta = player.getInventory().getLeggings().getItemMeta();
        ilmeta.spigot().setUnbreakable(true);
        player.getInventory().getLeggings().setItemMeta(ilmeta);
        player.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
        ItemMeta ibmeta = player.getInventory().getBoots().getItemMeta();
        ibmeta.spigot().setUnbreakable(true);
        player.getInventory().getBoots().setItemMeta(ibmeta);
        player.getInventory().setItem(1, new ItemStack(Material.FISHING_ROD));
        ItemMeta frmeta = player.getInventory().getItem(1).getItemMeta();
        frmeta.spigot().setUnbreakable(true);
        player.getInventory().getItem(1).setItemMeta(frmeta);
        player.getInventory().setItem(3, new ItemStack(Material.BOW));
        ItemMeta bowmeta = player.getInventory().getItem(3).getItemMeta();
        bowmeta.spigot().setUnbreakable(true);
        player.getInventory().getItem(3).setItemMeta(bowmeta);
        player.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        ItemMeta dsMeta = player.getInventory().getItem(0).getItemMeta();
        dsMeta.spigot().setUnbreakable(true);
        player.getInventory().getItem(0).setItemMeta(dsMeta);
        ItemStack fas = new ItemStack(Material.FLINT_AND_STEEL);
        // The flint and steel starts with 61 damage and is never marked unbreakable, so unlike the
        // other kit items it can wear out.
        fas.setDurability((short) 61);
        player.getInventory().setItem(2, fas);
        player.getInventory().getItem(0).setItemMeta(dsMeta);
        player.getInventory().setItem(2, fas);
        // Slot layout: 0 sword, 1 rod, 2 flint and steel, 3 bow, 8 five arrows. Respawn uses the
        // same layout.
        player.getInventory().setItem(8, new ItemStack(Material.ARROW, 5));
        // Bukkit.getWorld returns null for a name that no loaded world has.
        World world = Bukkit.getWorld(plugin.getConfig().getString("World", player.getWorld().getName()));
        int x = plugin.getConfig().getInt("X");
        int y = plugin.getConfig().getInt("Y");
        int z = plugin.getConfig().getInt("Z");
        // Yaw and pitch are read with getInt, so only whole degrees come through; missing
        // coordinate keys read as 0.
        float yaw = plugin.getConfig().getInt("Yaw");
        float pitch = plugin.getConfig().getInt("Pitch");
        // The spawn uses the saved world, or the player's current world before any is saved.
        Location l = new Location(world, x, y, z, yaw, pitch);
        // Every join teleports the player to spawn, not only the first.
        player.teleport(l);
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
    	event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(16.0D);
        Player player = event.getPlayer();
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', prefix + player.getName() + " " + plugin.getConfig().getString("Quit Message")));
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent e) {
        Entity en = e.getEntity();
        if (en.getType() == EntityType.ARROW) {
            en.remove();
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        // Nothing drops on death; the kit comes back through the respawn handler instead.
        e.getDrops().clear();
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e){
    	// Rebuilds the join kit slot for slot. The inventory is not cleared first, so any other
    	// slots keep their contents.
    	Player p = e.getPlayer();
 	       p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
 	       ItemMeta dsmeta = p.getInventory().getItem(0).getItemMeta();
 	       dsmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getItem(0).setItemMeta(dsmeta);
 	       p.getInventory().setItem(1, new ItemStack(Material.FISHING_ROD));
 	       ItemMeta frmeta = p.getInventory().getItem(1).getItemMeta();
 	       frmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getItem(1).setItemMeta(frmeta);
 	       ItemStack fas = new ItemStack(Material.FLINT_AND_STEEL);
 	       fas.setDurability((short) 61);
 	       p.getInventory().setItem(2, fas);
 	       p.getInventory().setItem(3, new ItemStack(Material.BOW));
 	       ItemMeta bmeta = p.getInventory().getItem(3).getItemMeta();
 	       bmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getItem(3).setItemMeta(bmeta);
 	       p.getInventory().setItem(8, new ItemStack(Material.ARROW, 5));
 	       // For a player, the equipment and inventory armor slots are the same ones, so the meta
 	       // read back through getInventory belongs to the item just set.
 	       p.getEquipment().setHelmet(new ItemStack(Material.IRON_HELMET));
 	       ItemMeta ihmeta = p.getInventory().getHelmet().getItemMeta();
 	       ihmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getHelmet().setItemMeta(ihmeta);
 	       p.getEquipment().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
 	       ItemMeta icmeta = p.getInventory().getChestplate().getItemMeta();
 	       icmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getChestplate().setItemMeta(icmeta);
 	       p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
 	       ItemMeta ilmeta = p.getInventory().getLeggings().getItemMeta();
 	       ilmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getLeggings().setItemMeta(ilmeta);
 	       p.getEquipment().setBoots(new ItemStack(Material.IRON_BOOTS));
 	       ItemMeta ibmeta = p.getInventory().getBoots().getItemMeta();
 	       ibmeta.spigot().setUnbreakable(true);
 	       p.getInventory().getBoots().setItemMeta(ibmeta);
 	       World world = Bukkit.getWorld(plugin.getConfig().getString("World", p.getWorld().getName()));
 	       int x = plugin.getConfig().getInt("X");
 	       int y = plugin.getConfig().getInt("Y");
 	       int z = plugin.getConfig().getInt("Z");
 	       float yaw = plugin.getConfig().getInt("Yaw");
 	       float pitch = plugin.getConfig().getInt("Pitch");
 	       Location l = new Location(world, x, y, z, yaw, pitch);
 	       // Setting the respawn location places the player at spawn directly, without a teleport
 	       // after respawning.
 	       e.setRespawnLocation(l);
    }

    @EventHandler
    public void onSpawnDamage(EntityDamageEvent e) {
     // Applies to any damaged entity, not only players.
     Entity p = e.getEntity();
     // The world defaults to the entity's own world when none is saved, so the world check below
     // then always passes.
     World world = Bukkit.getWorld(plugin.getConfig().getString("World", p.getWorld().getName()));
     int x = plugin.getConfig().getInt("X");
     int y = plugin.getConfig().getInt("Y");
     int z = plugin.getConfig().getInt("Z");
     float yaw = plugin.getConfig().getInt("Yaw");
     float pitch = plugin.getConfig().getInt("Pitch");
     Location l = new Location(world, x, y, z, yaw, pitch);
     // Only x, y and z matter for the box; the added yaw and pitch play no part in the vector
     // test. For a spawn at 100, 64, -20 the box runs to 110, 74, -10. Because the offsets are
     // positive, l stays the minimum corner and l1 the maximum.
     Location l1 = new Location(world, x+10, y+10, z+10, yaw+10, pitch+10);
     // Damage is cancelled while the entity stands in the saved world inside the box from the
     // configured spawn to the spot 10 blocks further along every axis, whatever its facing.
     if(p.getWorld().equals(world) && p.getLocation().toVector().isInAABB(l.toVector(), l1.toVector())) {
        e.setCancelled(true);
   }
}   
 
    
    @EventHandler 
    public void WeatherChangeEvent(WeatherChangeEvent event) { 
     	// Every weather change is cancelled, whichever way it goes.
     	event.setCancelled(true); 	
    }
    
    @EventHandler
    public void onIgnite(BlockIgniteEvent event) {
    // Only ignitions by flint and steel go through; lava, lightning, fireballs and spread are all
    // cancelled.
    if (event.getCause() != BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL) 
   		event.setCancelled(true);
    if (event.getCause() == BlockIgniteEvent.IgniteCause.SPREAD) 
    {
         event.setCancelled(true);
    }	
    }
    
    @EventHandler 
    public void onBlockBurn(BlockBurnEvent event){
	// Blocks are never destroyed by fire, so placed fire only burns until the timed task removes
	// it.
	event.setCancelled(true);
	}
    
    
    
    }
