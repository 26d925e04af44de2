package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Paper's JavaPlugin: the base of a plugin's main class, set up by the stand-in Server.
 */
public abstract class JavaPlugin {

    private Server server;
    private File dataFolder;
    private Logger logger;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /**
     * Called by the Server before onEnable, as Paper's plugin loader does.
     */
    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Null unless plugin.yml lists the command.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // No defaults are attached, so a key missing from the file gives the caller's default;
            // Bukkit falls back to the config.yml bundled with the plugin.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(defaults, file.toPath());
        } catch (IOException exception) {
            logger.log(Level.WARNING, "Could not save config.yml", exception);
        }
    }
}
