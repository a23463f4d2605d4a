/*
 * Listener for server-wide rules. Hunger and weather changes are always cancelled, and block, item
 * and inventory actions are gated by allinone.* permissions or config flags. Joining players get
 * config-driven join and leave messages and are teleported to the position saved by /setjoinspawn.
 * Every setting is read from the plugin config when the event fires, so values saved to it apply
 * to the next event.
 */
package me.dalvitia.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class Events implements Listener{
	
private AllInOne plugin;

@EventHandler
public void onFoodLevelChange(FoodLevelChangeEvent e) {
		e.setCancelled(true);
}

@EventHandler
public void WeatherChangeEvent(WeatherChangeEvent e) {
		e.setCancelled(true);
} 
@EventHandler
public void onPlayerBreakBlock(BlockBreakEvent evt)
{
  Player breaker = evt.getPlayer();
  if(!breaker.hasPermission("allinone.break")) {
   evt.setCancelled(true);
  }
}

@EventHandler
public void onPlayerPlaceBlock(BlockPlaceEvent evt)
{
  Player player = evt.getPlayer();
  // Cancels first and lifts the cancel only for allinone.place holders, so the result ignores any
  // earlier listener's cancellation.
  evt.setCancelled(true);
  if(player.hasPermission("allinone.place")) {
	  evt.setCancelled(false);
  } 

	
}
public Events(AllInOne plugin) {
	this.plugin = plugin;
}

@EventHandler
public void onPlayerJoin(PlayerJoinEvent event) {
// '&' codes become chat colours, so '&aHi' shows Hi in green.
event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Join Message")));
}  

@EventHandler
public void onQuitLeft(PlayerQuitEvent event) {
event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Leave Message")));
}

@EventHandler
public void onBlockBurn(BlockBurnEvent event) {
// Sets rather than only cancels, so with the flag false this also clears a cancel set by an
// earlier listener; onDamage behaves the same way.
event.setCancelled(plugin.getConfig().getBoolean("Blocks can not burn"));
}

@EventHandler
public void onDamage(EntityDamageEvent event) {
	// Only damage to players is affected, and the flag covers every damage cause.
	if(event.getEntity() instanceof Player)
	event.setCancelled(plugin.getConfig().getBoolean("General damage disabled"));
}

/**
 * A second handler for the join event besides onPlayerJoin: joining players go to the saved spawn
 * in the saved world. Missing keys read as 0, so before a spawn is set, they go to 0, 0, 0 in their
 * current world.
 */
@EventHandler
public void onjoin(PlayerJoinEvent e) throws EventException{
Player p = e.getPlayer();

World world = Bukkit.getWorld(this.plugin.getConfig().getString("World", p.getWorld().getName()));
double x = this.plugin.getConfig().getDouble("X");
double y = this.plugin.getConfig().getDouble("Y");
double z = this.plugin.getConfig().getDouble("Z");
float yaw = (float) this.plugin.getConfig().getDouble("Yaw");
float pitch = (float) this.plugin.getConfig().getDouble("Pitch");
Location l = new Location(world, x, y, z, yaw, pitch);

p.teleport(l);
}

@EventHandler
private void PickupItem(PlayerPickupItemEvent event) {
	Player player = event.getPlayer();
	if(! player.hasPermission("allinone.pickup")) {
		// Holders of allinone.pickup skip this and leave the event as it was; for everyone else
		// the config flag decides.
		event.setCancelled(this.plugin.getConfig().getBoolean("Players can't pickup items"));
	}
}

@EventHandler
private void DropItem(PlayerDropItemEvent event) {
	Player player = event.getPlayer();
	if(! player.hasPermission("allinone.drop")) {
	     event.setCancelled(this.plugin.getConfig().getBoolean("Players can't drop items"));
	}
}


@EventHandler
public void InventoryMove(final InventoryClickEvent event) {
	final Player player = (Player) event.getWhoClicked();
	if(!player.hasPermission("allinone.items")) {
		event.setCancelled(true);
		// Resends the inventory so the client view matches the cancelled click; onInventoryDrag
		// does the same for drags.
		player.updateInventory();
	}
}

@EventHandler
public void onInventoryDrag(final InventoryDragEvent event) {
	final Player player = (Player) event.getWhoClicked();
	if(!player.hasPermission("allinone.items")) {
		event.setCancelled(true);
		player.updateInventory();
	}
}

}
