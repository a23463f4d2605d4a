/*
 * Handles /setjoinspawn, which stores the sender's position in the plugin config and moves the
 * world spawn there, and /spawn, which teleports the sender to the stored position; the join
 * listener reads the same keys.
 */
package me.dalvitia.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

private AllInOne plugin;

public Commands(AllInOne plugin) {
	this.plugin = plugin;
}

public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

if (!(sender instanceof Player)) {
	sender.sendMessage(ChatColor.RED + "Only players can use this command!");
	return true;
}

//setjoinspawn and x, y, z, yaw and pitch in config.yml

if (cmd.getName().equalsIgnoreCase("setjoinspawn")) {
	Player player = (Player)sender;
	
	if(player.hasPermission("SpawnJoin.set")) {
		Location l = player.getLocation();
			
		int x = l.getBlockX();
	    int y = l.getBlockY();
	    int z = l.getBlockZ();
			
		// Stores block centres: standing at x = -3.7 gives block -4, so -3.5 is stored; Y gets the
		// same half-block offset.
		this.plugin.getConfig().set("X", l.getBlockX() + 0.5);
		this.plugin.getConfig().set("Y", l.getBlockY() + 0.5);
		this.plugin.getConfig().set("Z", l.getBlockZ() + 0.5);
		this.plugin.getConfig().set("Yaw", l.getYaw());
		this.plugin.getConfig().set("Pitch", l.getPitch());
		this.plugin.getConfig().set("World", l.getWorld().getName());		
		// The world spawn takes the integer block coordinates, not the offset values kept in the
		// config.
		player.getWorld().setSpawnLocation(x, y, z);
		player.sendMessage(ChatColor.GREEN + "The new spawnpoint has been set!");
		this.plugin.saveConfig();
	} else {
			player.sendMessage(ChatColor.RED + "You don't have permissions for this command");
		}
	
// /spawn command

	} else if (cmd.getName().equalsIgnoreCase("spawn")) {
		 
		Player player = (Player)sender;
			
		World world = Bukkit.getWorld(this.plugin.getConfig().getString("World", player.getWorld().getName()));

		// Missing keys read as 0, so before any /setjoinspawn this lands at 0, 0, 0 in the player's
		// current world; after it, in the saved world.
		double x = this.plugin.getConfig().getDouble("X");
		double y = this.plugin.getConfig().getDouble("Y");
		double z = this.plugin.getConfig().getDouble("Z");
		float yaw = (float) this.plugin.getConfig().getDouble("Yaw");
		float pitch = (float) this.plugin.getConfig().getDouble("Pitch");
		Location spawn = new Location(world, x, y, z, yaw, pitch);
		player.teleport(spawn);
		
	}
	return true;
}
}
