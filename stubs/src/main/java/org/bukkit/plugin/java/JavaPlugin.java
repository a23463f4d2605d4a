// Stand-in for Bukkit's JavaPlugin: a plugin's description, data folder, config, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
    /** Set before the subclass's own fields, so that their initialisers can read it. */
    private final PluginDescriptionFile description = Bukkit.getServer().loading;
    private final File configFile = new File(Bukkit.getServer().folder, "plugins/" + description.getName() + "/config.yml");
    private final Logger logger = Logger.getAnonymousLogger();
    private FileConfiguration config;

    protected JavaPlugin() {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Prints only the raw message and ignores level, parameters and any thrown
                // exception, whereas Bukkit's plugin logger passes the whole record to the server
                // log.
                Bukkit.getServer().print("[" + getName() + "] ", record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public String getName() { return description.getName(); }
    public PluginDescriptionFile getDescription() { return description; }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return logger; }
    /**
     * Returns any registered command, even another plugin's, whereas Bukkit's returns null unless
     * this plugin owns it.
     */
    public Command getCommand(String name) { return getServer().commands.get(name); }

    /** The data folder's config.yml over the jar's config.yml, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Map<String, Object> defaults = in == null ? null : new Yaml().load(in);
                config = new FileConfiguration(configFile, defaults == null ? new LinkedHashMap<>() : defaults);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + configFile, e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save();
        } catch (IOException e) {
            getServer().report("Could not save " + configFile, e);
        }
    }

    /** Writes the jar's config.yml where the data folder has none. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            getServer().report("Could not save " + configFile, e);
        }
    }
}
