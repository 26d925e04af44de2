/*
 * Reads an optional YAML file, .owner-config.yml, from the plugin data folder once, during
 * construction. It then answers three read-only questions: whether a given player bypasses prayer
 * enforcement, whether a default player mode is configured, and what that default is, with a
 * fallback the caller supplies. A missing file, blank keys or bad values keep the initial values
 * (no owner, bypass off, no default mode) and at most log a warning. The file is never written
 * back or reloaded.
 */
package com.dorvaBex.services;

import com.dorvaBex.model.PlayerMode;

import java.io.File;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class OwnerConfigService {

    private static final String FILE_NAME = ".owner-config.yml";

    private final JavaPlugin plugin;

    private UUID ownerPlayerId;
    private boolean bypassPrayerEnforcement;
    private PlayerMode defaultPlayerMode;

    public OwnerConfigService(JavaPlugin plugin) {
        this.plugin = plugin;
        this.ownerPlayerId = null;
        this.bypassPrayerEnforcement = false;
        this.defaultPlayerMode = null;
        load();
    }

    public boolean bypassesPrayerEnforcement(UUID playerId) {
        // All three must hold: the bypass flag is on, the owner UUID parsed, and it matches. For
        // example, bypass true with a malformed UUID leaves ownerPlayerId null, so every call
        // returns false.
        return bypassPrayerEnforcement && ownerPlayerId != null && ownerPlayerId.equals(playerId);
    }

    public boolean hasDefaultPlayerModeOverride() {
        return defaultPlayerMode != null;
    }

    public PlayerMode getDefaultPlayerModeOr(PlayerMode fallbackMode) {
        return defaultPlayerMode != null ? defaultPlayerMode : fallbackMode;
    }

    private void load() {
        File ownerConfigFile = new File(plugin.getDataFolder(), FILE_NAME);
        if (!ownerConfigFile.exists()) {
            // Without the file, the null and false values set by the constructor remain.
            return;
        }

        YamlConfiguration ownerConfig = YamlConfiguration.loadConfiguration(ownerConfigFile);
        bypassPrayerEnforcement = ownerConfig.getBoolean("bypass-prayer-enforcement", false);
        // The mode is parsed before the UUID check, so an early return for a blank UUID still
        // keeps the parsed default mode.
        defaultPlayerMode = parsePlayerMode(ownerConfig.getString("default-player-mode", ""));

        String ownerUuid = ownerConfig.getString("owner-player-uuid", "").trim();
        if (ownerUuid.isEmpty()) {
            if (bypassPrayerEnforcement) {
                plugin.getLogger().warning("Owner bypass is enabled but owner-player-uuid is missing in the private owner config.");
            }
            return;
        }

        try {
            ownerPlayerId = UUID.fromString(ownerUuid);
        } catch (IllegalArgumentException exception) {
            plugin.getLogger().log(Level.WARNING, "Invalid owner-player-uuid in the private owner config.", exception);
        }
    }

    private PlayerMode parsePlayerMode(String rawMode) {
        // For example, " kick " becomes "KICK" after trimming and upper-casing. An unknown word
        // such as "mute" is logged and yields null, which means no override.
        String normalizedMode = rawMode == null ? "" : rawMode.trim();
        if (normalizedMode.isEmpty()) {
            return null;
        }

        try {
            return PlayerMode.valueOf(normalizedMode.toUpperCase());
        } catch (IllegalArgumentException exception) {
            plugin.getLogger().warning("Invalid default-player-mode in the private owner config: " + normalizedMode);
            return null;
        }
    }
}
