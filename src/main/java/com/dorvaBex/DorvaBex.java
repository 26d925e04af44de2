package com.dorvaBex;

import com.dorvaBex.commands.MuslimCommand;
import com.dorvaBex.commands.NonMuslimCommand;
import com.dorvaBex.services.OwnerConfigService;
import com.dorvaBex.services.PlayerPreferenceService;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class: creates the services, registers /muslim and /nonmuslim, and saves the players'
 * modes when disabled.
 */
public final class DorvaBex extends JavaPlugin {

    private PlayerPreferenceService playerPreferenceService;
    private OwnerConfigService ownerConfigService;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        playerPreferenceService = new PlayerPreferenceService(this, getConfig().getBoolean("debug", false));
        ownerConfigService = new OwnerConfigService(this);
        getCommand("muslim").setExecutor(new MuslimCommand(this, playerPreferenceService));
        getCommand("nonmuslim").setExecutor(new NonMuslimCommand(playerPreferenceService));
    }

    @Override
    public void onDisable() {
        // Legacy opt-outs migrated from optout.yml are only in memory until saved.
        playerPreferenceService.save();
    }

    public boolean isForceKickModeEnabled() {
        return getConfig().getBoolean("force-kick-mode", false);
    }
}
