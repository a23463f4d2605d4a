/*
 * Plugin entry point: on enable it registers the event listener, routes both commands to separate
 * Commands executors, then saves the config with its defaults copied in.
 */
package me.dalvitia.main;

import org.bukkit.plugin.java.JavaPlugin;

public class AllInOne extends JavaPlugin {

@Override

public void onEnable() {
	getServer().getPluginManager().registerEvents(new Events(this), this);
	
    getCommand("setjoinspawn").setExecutor(new Commands(this));
    
    getCommand("spawn").setExecutor(new Commands(this));

    getLogger().info("AllInOne enabled!");
    
    this.getConfig().options().copyDefaults(true);
    this.saveConfig();

}

@Override

public void onDisable() {
	getLogger().info("AllInOne disabled!");

}

}
