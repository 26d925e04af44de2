/*
 * Keeps each player's chosen PlayerMode in a concurrent map backed by playerdata.yml in the plugin
 * data folder. The constructor loads once. It first imports any legacy optout.yml list as OPT_OUT
 * entries and renames that file to optout.yml.bak. It then creates playerdata.yml if it is absent
 * and reads its players section, and stored entries overwrite migrated ones. After that, every
 * setMode writes the whole map into the cached configuration and saves the file, while lookups
 * only read the map.
 */
package com.dorvaBex.services;

import com.dorvaBex.model.PlayerMode;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlayerPreferenceService {

    private final JavaPlugin plugin;
    private final boolean debugMode;
    /**
     * A missing key means the player never chose a mode; hasExplicitMode relies on this, and
     * callers supply the default.
     */
    private final Map<UUID, PlayerMode> playerModes = new ConcurrentHashMap<>();

    private File playerDataFile;
    private FileConfiguration playerDataConfig;

    public PlayerPreferenceService(JavaPlugin plugin, boolean debugMode) {
        this.plugin = plugin;
        this.debugMode = debugMode;
        load();
    }

    public PlayerMode getModeOrDefault(UUID playerId, PlayerMode defaultMode) {
        // getOrDefault returns defaultMode for unknown players without storing it.
        return playerModes.getOrDefault(playerId, defaultMode);
    }

    public boolean hasExplicitMode(UUID playerId) {
        return playerModes.containsKey(playerId);
    }

    public void setMode(UUID playerId, PlayerMode mode) {
        playerModes.put(playerId, mode);
        // Saving runs on every change, so each call rewrites the entire file on the calling
        // thread.
        save();
    }

    public void save() {
        if (playerDataConfig == null || playerDataFile == null) return;
        // Each entry is written under "players.<uuid>" as the enum name, for example REMINDER.
        // Keys not in the map are left untouched in the config.
        for (Map.Entry<UUID, PlayerMode> entry : playerModes.entrySet()) {
            playerDataConfig.set("players." + entry.getKey(), entry.getValue().name());
        }
        try {
            playerDataConfig.save(playerDataFile);
        } catch (Exception e) {
            plugin.getLogger().log(Level.WARNING, "Could not save playerdata.yml file", e);
        }
    }

    private void load() {
        // Migration: Load legacy optout.yml if exists
        File legacyFile = new File(plugin.getDataFolder(), "optout.yml");
        if (legacyFile.exists()) {
            plugin.getLogger().info("Migrating legacy opt-out data...");
            FileConfiguration legacyConfig = YamlConfiguration.loadConfiguration(legacyFile);
            List<String> optedOut = legacyConfig.getStringList("opted-out-players");
            for (String uuidStr : optedOut) {
                try {
                    // Malformed UUID strings in the legacy list are skipped silently.
                    playerModes.put(UUID.fromString(uuidStr), PlayerMode.OPT_OUT);
                } catch (Exception ignored) {
                }
            }
            // Rename to backup so migration doesn't run again
            legacyFile.renameTo(new File(plugin.getDataFolder(), "optout.yml.bak"));
        }

        // Migrated entries stay only in memory until the next save, and no save happens before the
        // first setMode.
        playerDataFile = new File(plugin.getDataFolder(), "playerdata.yml");
        if (!playerDataFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                playerDataFile.createNewFile();
            } catch (Exception e) {
                plugin.getLogger().log(Level.WARNING, "Could not create playerdata.yml file", e);
            }
        }
        playerDataConfig = YamlConfiguration.loadConfiguration(playerDataFile);
        // getKeys(false) lists only the direct children of players, which are the UUID keys.
        if (playerDataConfig.contains("players") && playerDataConfig.getConfigurationSection("players") != null) {
            for (String uuidStr : playerDataConfig.getConfigurationSection("players").getKeys(false)) {
                try {
                    String modeStr = playerDataConfig.getString("players." + uuidStr);
                    // valueOf is case-sensitive and throws on null, so a missing value or a
                    // lowercase one such as "kick" is logged as invalid and skipped.
                    PlayerMode mode = PlayerMode.valueOf(modeStr);
                    // This runs after the migration, so a UUID present in both sources ends up
                    // with its playerdata.yml mode.
                    playerModes.put(UUID.fromString(uuidStr), mode);
                } catch (Exception e) {
                    plugin.getLogger().warning("Invalid data for UUID " + uuidStr);
                }
            }
        }

        if (debugMode) {
            // The count includes entries from the legacy migration as well as from playerdata.yml.
            plugin.getLogger().info("[DEBUG] Loaded preferences for " + playerModes.size() + " players");
        }
    }
}
