/*
 * Stores OPT_OUT for the calling player through PlayerPreferenceService.setMode, which persists it
 * at once, and tells them how to switch back. Arguments are ignored. Non-player senders only get a
 * text reply. Unlike the opt-in command, it reads no server-wide flag and so holds no plugin
 * reference.
 */
package com.dorvaBex.commands;

import com.dorvaBex.model.PlayerMode;
import com.dorvaBex.services.PlayerPreferenceService;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class NonMuslimCommand implements CommandExecutor {

    private final PlayerPreferenceService playerPreferenceService;

    public NonMuslimCommand(PlayerPreferenceService playerPreferenceService) {
        this.playerPreferenceService = playerPreferenceService;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            playerPreferenceService.setMode(player.getUniqueId(), PlayerMode.OPT_OUT);
            player.sendMessage(Component.text("§aYou have opted out. You will no longer receive prayer notifications."));
            player.sendMessage(Component.text("§7Type §e/muslim §7to opt back in properly."));
            return true;
        }

        sender.sendMessage("This command can only be used by players.");
        return true;
    }
}
