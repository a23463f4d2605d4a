// Stand-in for the Minecraft server: loads plugin jars, holds the world and players, runs commands, events and ticks.
package org.bukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** Where everything the server prints goes, in UTF-8 whatever the locale. */
    public PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    /** The working folder: plugins/NAME/ under it is each plugin's data folder. */
    public final File folder;
    public final World world = new World("world");
    /** The worlds by name: the main one and a second one to move players to. */
    public final Map<String, World> worlds = Map.of(world.getName(), world, "world_nether", new World("world_nether"));
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, Command> commands = new HashMap<>();
    /** The description of the plugin being built, for its constructor. */
    public PluginDescriptionFile loading;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();

    /** The console: op, holding every permission. */
    public final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }
        public void sendMessage(String message) { print("[console] ", message); }
        public boolean hasPermission(String node) { return true; }
        public boolean isOp() { return true; }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    /** Loads the plugin in a jar or a folder of classes by its plugin.yml, registers its commands and enables it. */
    public JavaPlugin load(File path) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, Server.class.getClassLoader());
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("no plugin.yml in " + path);
            loading = new PluginDescriptionFile(new Yaml().load(in));
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance();
        } finally {
            loading = null;
        }
        for (String name : plugin.getDescription().getCommands()) commands.put(name, new Command(name, plugin));
        plugins.add(plugin);
        out.println("[Server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            report("Error enabling " + plugin.getName(), e);
        }
        return plugin;
    }

    /** Runs "name args" typed by a player or the console. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
            return;
        }
        try {
            command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            report("Unhandled exception executing command '" + words[0] + "' in plugin " + command.plugin.getName(), e);
        }
    }

    /** Prints each line of a message behind the prefix that says who it went to. */
    public void print(String prefix, String message) {
        for (String line : message.split("\n", -1)) out.println(prefix + line);
    }

    public void broadcast(String message) {
        if (message != null && !message.isEmpty()) print("[broadcast] ", message);
    }

    public void report(String what, Throwable error) {
        StackTraceElement[] trace = error.getStackTrace();
        out.println("[SEVERE] " + what + ": " + error + (trace.length > 0 ? " at " + trace[0] : ""));
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            out.println("[Server] Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                report("Error disabling " + plugin.getName(), e);
            }
        }
        plugins.clear();
    }
}
