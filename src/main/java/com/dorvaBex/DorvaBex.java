package com.dorvaBex;

import com.dorvaBex.commands.MuslimCommand;
import com.dorvaBex.commands.NonMuslimCommand;
import com.dorvaBex.model.PlayerMode;
import com.dorvaBex.services.OwnerConfigService;
import com.dorvaBex.services.PlayerPreferenceService;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class: creates the services, registers /muslim and /nonmuslim, kicks or reminds players
 * at the configured prayer times, and saves the players' modes when disabled.
 */
public final class DorvaBex extends JavaPlugin {

    private PlayerPreferenceService playerPreferenceService;
    private OwnerConfigService ownerConfigService;
    private String lastPrayerMinute;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // The debug flag is only read here, at enable.
        playerPreferenceService = new PlayerPreferenceService(this, getConfig().getBoolean("debug", false));
        ownerConfigService = new OwnerConfigService(this);
        getCommand("muslim").setExecutor(new MuslimCommand(this, playerPreferenceService));
        getCommand("nonmuslim").setExecutor(new NonMuslimCommand(playerPreferenceService));
        // A 20-tick delay and period run the check about once a second, so each minute is seen
        // many times.
        getServer().getScheduler().runTaskTimer(this, this::checkPrayerTime, 20L, 20L);
    }

    @Override
    public void onDisable() {
        // Legacy opt-outs migrated from optout.yml are only in memory until saved.
        playerPreferenceService.save();
    }

    public boolean isForceKickModeEnabled() {
        return getConfig().getBoolean("force-kick-mode", false);
    }

    /**
     * Handles each listed "HH:mm" minute once: players without a stored mode get the owner's default,
     * else Reminder.
     */
    private void checkPrayerTime() {
        // Server-local time, zero-padded 24-hour: a listed "5:30" never matches, "05:30" does.
        String minute = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        if (minute.equals(lastPrayerMinute) || !getConfig().getStringList("prayer-times").contains(minute)) {
            return;
        }
        // Recorded before acting so the remaining checks in this minute return early.
        lastPrayerMinute = minute;
        PlayerMode defaultMode = ownerConfigService.getDefaultPlayerModeOr(PlayerMode.REMINDER);
        // Copied because a kick can take the player off the online collection mid-loop.
        for (Player player : List.copyOf(getServer().getOnlinePlayers())) {
            if (ownerConfigService.bypassesPrayerEnforcement(player.getUniqueId())) {
                continue;
            }
            PlayerMode mode = playerPreferenceService.getModeOrDefault(player.getUniqueId(), defaultMode);
            // && binds first: KICK, or REMINDER under force-kick-mode, is kicked; any other mode
            // gets nothing.
            if (mode == PlayerMode.KICK || mode == PlayerMode.REMINDER && isForceKickModeEnabled()) {
                player.kick(Component.text("§cIt is prayer time. §7Please take a break to pray."));
            } else if (mode == PlayerMode.REMINDER) {
                player.sendMessage(Component.text("§eIt is prayer time. §7Take a moment to pray."));
            }
        }
    }
}
