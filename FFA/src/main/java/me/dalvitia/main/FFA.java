/*
 * Runs a free-for-all Bukkit plugin that registers an event listener, answers four chat commands
 * and broadcasts a random announcement on a timer. onEnable wires up the listener and commands,
 * prepares the config, loads five announcer lines into the messages list and then starts the
 * repeating broadcast task that reads that list. Every command goes through the single onCommand
 * method, which checks the command name block by block and sends replies with the shared
 * gold-and-yellow prefix. The setjoinspawn command writes the player's block position, facing and
 * world name to the config and makes that block the world spawn.
 */
package me.dalvitia.main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class FFA extends JavaPlugin {

	 FileConfiguration config;
	    File cfile;
	    /**
	     * Read once when the plugin object is built, and used for the name and version in the
	     * startup banner and in the /ffa reply.
	     */
	    PluginDescriptionFile pdfFile = this.getDescription();

	    @Override
	    public void onEnable() {
	    	
	        // The Events listener is given this plugin instance.
	        this.getServer().getPluginManager().registerEvents(new Events(this), this);
	        this.getCommand("setjoinspawn").setExecutor(this); //use onCommand method below to execute commands.
	        // All four commands share the one onCommand below, which tells them apart by
	        // cmd.getName(), so the alias the player typed does not matter.
	        this.getCommand("ping").setExecutor(this);
	        this.getCommand("fix").setExecutor(this);
	        this.getCommand("ffa").setExecutor(this);
	        
	        getLogger().info("================================");
	        getLogger().info("            AIO - FFA");
	        getLogger().info("   Has been loaded " + pdfFile.getName() + " v. " + pdfFile.getVersion());
	        getLogger().info("================================");
	        // saveDefaultConfig writes the bundled config.yml only when none exists yet, and
	        // copyDefaults fills in keys that an older file lacks.
	        getConfig().options().copyDefaults(true);
	        saveDefaultConfig();
	        // messagesList has to run after the config is ready so the announcer keys resolve, and
	        // before broadcaster so the task has five lines to pick from.
	        messagesList();
	        broadcaster();
	       
	    }

	    @Override
	    public void onDisable() {

	        getLogger().info("FFA disabled!");
	        
	    }

	    @Override
	    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	    	
	    	if (cmd.getName().equalsIgnoreCase("fix")) {//if inputed command is fix, do stuff
		    	 // With no arguments the sender fixes themselves.
		    	 if (args.length == 0) { 
		    		 // An op passes this check even without the ffa.fix node.
		    		 if (sender instanceof Player && (sender.hasPermission("ffa.fix") || sender.isOp())) {
		    			 Player p = (Player) sender;
		    			 p.sendMessage(prefix + ChatColor.GREEN + "You have been fixed!");
		    			 // getLocation carries yaw and pitch, so the player keeps facing the same
		    			 // way while rising 1.5 blocks, for example from y = 64.0 to y = 65.5.
		    			 p.teleport(p.getLocation().add(0, 1.5 , 0));	 
		    		 } else {
		    			 if (!(sender instanceof Player)) {
		    				 sender.sendMessage(ChatColor.DARK_RED + "ERROR: Only players can use this command!");
		    			 } else {
		    				 sender.sendMessage(prefix + ChatColor.RED + "You don't have permissions for this command!");
		    			 }
		    		 }
		    	 } 
		    	// fixing another player
		    	if (args.length != 0) { 
			    // getPlayerExact matches only a full online player name and returns null
			    // otherwise.
			    Player target = Bukkit.getPlayerExact(args[0]); //set target to args[0], converted to player.		 
			    if (target == null) { 
			         // For an offline target the permission decides the reply: a permitted sender
			         // hears that the player is not online, while the console without the node is
			         // told only players may use the command.
			         if (sender.hasPermission("ffa.fix.others") || sender.isOp()) {
			        sender.sendMessage(prefix + ChatColor.RED + "That player is not online!"); 
			   	    } else {
			    		if (!(sender instanceof Player)) {
			    			sender.sendMessage(ChatColor.DARK_RED + "ERROR: Only players can use this command!");
			    		} else {
			    		    sender.sendMessage(prefix + ChatColor.RED + "You don't have permissions for this command!");
			    		}
			    }
			} else {
				// Only the ffa.fix.others node is checked here, with no isOp fallback.
				if (sender.hasPermission("ffa.fix.others")) { //if sender has permission, do stuff. 
					target.sendMessage(prefix + ChatColor.GREEN + "You have been fixed by " + sender.getName() + "!");
					target.teleport(target.getLocation().add(0, 1.5 , 0));	
			        sender.sendMessage(prefix + ChatColor.GREEN + "You fixed " + target.getName() + "!");
			        // Returns at once, so none of the later command blocks are checked.
			        return true;	 
			         } else {
			        		 if (!(sender instanceof Player)) {
			        			 sender.sendMessage(ChatColor.DARK_RED + "ERROR: Only players can use this command!");
			        		} else {
			        		    sender.sendMessage(prefix + ChatColor.RED + "You don't have permissions for this command!");	    		
			        		}
			   			   }
			         }
			}
	    	
	        if (cmd.getName().equalsIgnoreCase("setjoinspawn")) {//if inputed command is setjoinspawn, do stuff

                //checking whether the issuer of the command is a player:
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.DARK_RED + "ERROR: Only players can use this command!");
                }

                //setting up a player instance, because sender is just the command sender:
                Player player = (Player) sender;

                //checking for permission "FFA.setspawn" AKA "if the command sender has the permission":
                if (player.hasPermission("FFA.setspawn")) {

                    //getting the location where the command was sent:
                    Location l = player.getLocation();
                    //saving the X, Y, and Z of the location for later use (setting the world spawn:
                    int x;
                    int y;
                    int z;

                    //saving the location's block coordinates:
                    x = l.getBlockX();
                    y = l.getBlockY();
                    z = l.getBlockZ();

                    //using the getConfig() method instance to set the double values:
                    getConfig().set("main spawn.X", (double) l.getBlockX());//setting the X coord from int to double.
                    getConfig().set("main spawn.Y", (double) l.getBlockY());//set... as above.
                    getConfig().set("main spawn.Z", (double) l.getBlockZ());//the Z :D
                    getConfig().set("main spawn.Yaw", l.getYaw());//setting the Yaw.
                    getConfig().set("main spawn.Pitch", l.getPitch());//setting the Pitch.
                    getConfig().set("main spawn.World", l.getWorld().getName());

                    //setting the overall spawn location to this one (the one where the command was used):
                    player.getWorld().setSpawnLocation(x, y, z);


                    //sending the command sender a message, letting them know it worked!
                    player.sendMessage(ChatColor.GREEN + "The main spawnpoint has been set!");

                    //finally, saving the config values that we have just used set() on!
                    saveConfig();



                }

                //else, the command sender does NOT have the permission specified:
                else {
                    //let them know its a fail, try not breaking them:
                    player.sendMessage(prefix + ChatColor.DARK_RED + "You don't have permissions for this command");
                }
                //now we have finished our actions on the command "setjoinspawn", and command functionality ends here.

	        }
	    	}
	        
	        
	        if (cmd.getName().equalsIgnoreCase("ping")) {//if inputed command is ping, do stuff

                //making sure the issuer of the command is a player:
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.DARK_RED + "ERROR: Only players can use this command!");
                } else {


                //setting up a player instance, because sender is just the command sender:
                Player player = (Player) sender;

                //checking for permission "FFA.ping" AKA "if the command sender has the permission":
                if (player.hasPermission("FFA.ping")) {
                	
                	  // The cast to the v1_9_R1 CraftPlayer reaches the server-side handle and its
                	  // ping field, which the reply shows in milliseconds; this only works on a
                	  // server running that CraftBukkit build.
                	  int ping = ((CraftPlayer) player).getHandle().ping;
                	  player.sendMessage(prefix + "Your ping is " + ChatColor.GREEN + ping + " ms");
                   	
                }
                	
                else 
                	
                {
                    //let them know its a fail, try not breaking them:
                    player.sendMessage(prefix + ChatColor.DARK_RED + "You don't have permissions for this command");
                }
                //now we have finished our actions on the command "ping", and command functionality ends here.

                }
	        }
	        
	        
	        

		  if (cmd.getName().equalsIgnoreCase("ffa")) {//if inputed command is ffa, do stuff

			  // The console gets plain dash borders.
			  if (!(sender instanceof Player)) {
				  sender.sendMessage(ChatColor.RED + "---------------------------------");
				  sender.sendMessage(ChatColor.GRAY + "     " + ChatColor.AQUA + "Plugin FFA - coded by examplecoder");
				  sender.sendMessage(ChatColor.GRAY + "     " + ChatColor.AQUA + "Version: " + pdfFile.getVersion());
			      sender.sendMessage(ChatColor.RED + "---------------------------------");
			  } else {
				  // Players get a struck-through dash line framed by two characters given as
				  // escape codes, and the closing one is a char that string concatenation turns
				  // into text.
				  sender.sendMessage(ChatColor.RED + "\u169b" + ChatColor.STRIKETHROUGH + "-------------------------------" + ChatColor.RED + '\u15CD');
				  sender.sendMessage(ChatColor.GRAY + "     " + ChatColor.AQUA + "Plugin FFA - coded by examplecoder");
				  sender.sendMessage(ChatColor.GRAY + "     " + ChatColor.AQUA + "Version: " + pdfFile.getVersion());
			      sender.sendMessage(ChatColor.RED + "\u169b" + ChatColor.STRIKETHROUGH + "-------------------------------" + ChatColor.RED + '\u15CD');
			  }
			  
			  // Returns straight away, so the setjoinspawn check below is skipped.
			  return true;

		 }
	        // Saves the sender's block position and facing to the config and makes that block the
	        // spawn point of the sender's world.
	        if (cmd.getName().equalsIgnoreCase("setjoinspawn")) {//if inputed command is setjoinspawn, do stuff

                //making sure the issuer of the command is a player:
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.DARK_RED + "ERROR: Only players can use this command!");
                    // Without this return, the cast to Player below would throw a
                    // ClassCastException for the console.
                    return true;
                }

                //setting up a player instance, because sender is just the command sender:
                Player player = (Player) sender;

                //checking for permission "FFA.setspawn" AKA "if the command sender has the permission":
                if (player.hasPermission("FFA.setspawn")) {

                    //getting the location where the command was sent:
                    Location l = player.getLocation();
                    //saving the X, Y, and Z of the location for later use (setting the world spawn:
                    int x;
                    int y;
                    int z;

                    //saving the location's block coordinates:
                    x = l.getBlockX();
                    // getBlockX, getBlockY and getBlockZ round down, so a player at x = -3.7, y =
                    // 64.9 gives block coordinates -4 and 64.
                    y = l.getBlockY();
                    z = l.getBlockZ();

                    //using the getConfig() method instance to set the double values:
                    getConfig().set("X", (double) l.getBlockX());//setting the X coord from int to double.
                    // The coordinates are stored as doubles such as 64.0, under top-level keys.
                    getConfig().set("Y", (double) l.getBlockY());//set... as above.
                    getConfig().set("Z", (double) l.getBlockZ());//the Z :D
                    // Yaw and pitch are kept as the player's exact floats. setSpawnLocation takes
                    // only the block ints, so the facing is kept in the config and nowhere else.
                    getConfig().set("Yaw", l.getYaw());//setting the Yaw.
                    getConfig().set("Pitch", l.getPitch());//setting the Pitch.
                    // Storing the world name next to the coordinates ties the saved point to a
                    // specific world.
                    getConfig().set("World", l.getWorld().getName());

                    //setting the overall spawn location to this one (the one where the command was used):
                    player.getWorld().setSpawnLocation(x, y, z);


                    //sending the command sender a message, letting them know it worked!
                    player.sendMessage(prefix + ChatColor.GREEN + "The main spawnpoint has been set!");

                    //finally, saving the config values that we have just used set() on!
                    saveConfig();

                }

                //else, the command sender does NOT have the permission specified:
                else {
                    //let them know its a fail, try not breaking them:
                    player.sendMessage(prefix + ChatColor.DARK_RED + "You don't have permissions for this command");
                }
                //now we have finished our actions on the command "setjoinspawn", and command functionality ends here.

	        }
					
	        // Every path ends by returning true, so Bukkit never prints the usage text from the
	        // command's description.
	        return true;
	        
	        }
	        
	        /**
	         * Although it is declared after onCommand, this field is set when the plugin object is
	         * built, before any command or broadcast can use it.
	         */
	        private String prefix = ChatColor.GOLD + "[" + ChatColor.YELLOW + "FFA" + ChatColor.GOLD + "] ";

	 	   /**
	 	    * The one Random shared by every run of the broadcast task.
	 	    */
	 	   public Random random = new Random();
	 	   /**
	 	    * Filled only by messagesList, and each call appends five more entries, so calling it a
	 	    * second time would duplicate every line.
	 	    */
	 	   public List<String> messages = new ArrayList<String>();

	 	   public void messagesList() {
	 	     // Each config string is colour-translated here and again in translateColorCodes, turning & codes
	 	     // into chat colours, and the order of the five keys fixes list indices 0 to 4.
	 	     this.messages.add(translateColorCodes(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("announcer.First Announcer Message"))));
	 	     this.messages.add(translateColorCodes(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("announcer.Second Announcer Message"))));
	 	     this.messages.add(translateColorCodes(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("announcer.Third Announcer Message"))));
             this.messages.add(translateColorCodes(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("announcer.Fourth Announcer Message"))));
             this.messages.add(translateColorCodes(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("announcer.Fifth Announcer Message"))));
	 	   }
	 	   
	 	   

	 	   /**
	 	    * Converts & colour codes into chat colours.
	 	    */
	 	   private String translateColorCodes(String input) {
	 	     return ChatColor.translateAlternateColorCodes('&', input);
	 	   }

	 	 
	 	   public void broadcaster() {
	 	     // The task runs on the main server thread, first after 1200 ticks and then every 1200
	 	     // ticks, which is 60 seconds at the normal 20 ticks per second.
	 	     Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
	 	     {
	 	       @Override
	 	       public void run() {
	 	         // nextInt(size) picks an index from 0 to 4 with equal chance, so the same line
	 	         // can come up twice in a row, and an empty list would make nextInt throw.
	 	         String msg = FFA.this.messages.get(FFA.this.random.nextInt(FFA.this.messages.size()));
	 	         for (Player player : Bukkit.getOnlinePlayers()) {
	 	           // Only players online at the moment of that tick receive the announcement, each
	 	           // with the shared prefix in front.
	 	           player.sendMessage(prefix + msg);
	 	         }
	 	       }
	 	    }
	 	     , 1200L, 1200L);
	 	   }
	
}
