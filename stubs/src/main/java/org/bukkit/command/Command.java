// Stand-in for Bukkit's Command and PluginCommand: a command a plugin declares, with its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name;
    public final JavaPlugin plugin;
    /** The plugin itself until the plugin sets another. */
    public CommandExecutor executor;

    public Command(String name, JavaPlugin plugin) {
        this.name = name;
        this.plugin = plugin;
        this.executor = plugin;
    }

    public String getName() { return name; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
