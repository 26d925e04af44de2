/*
 * Lets a player choose how prayer-time enforcement treats them: a first argument of "reminder"
 * (any case) stores REMINDER, while no argument or any other word stores KICK. Both choices go
 * through PlayerPreferenceService.setMode, which also saves to disk. Non-player senders only get a
 * text reply and nothing is stored. Tab completion offers "kick" and "reminder" for the first
 * argument.
 */
package com.dorvaBex.commands;

import com.dorvaBex.DorvaBex;
import com.dorvaBex.model.PlayerMode;
import com.dorvaBex.services.PlayerPreferenceService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public final class MuslimCommand implements TabExecutor {

    private final DorvaBex plugin;
    private final PlayerPreferenceService playerPreferenceService;

    public MuslimCommand(DorvaBex plugin, PlayerPreferenceService playerPreferenceService) {
        this.plugin = plugin;
        this.playerPreferenceService = playerPreferenceService;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            // Only the first argument is checked, so "ReMinder extra" still selects REMINDER.
            if (args.length > 0 && args[0].equalsIgnoreCase("reminder")) {
                playerPreferenceService.setMode(player.getUniqueId(), PlayerMode.REMINDER);
                player.sendMessage(Component.text("§aYou have opted in to §eReminder Mode§a."));

                // The stored mode stays REMINDER either way; this branch only changes the message,
                // based on the plugin-wide force-kick flag.
                if (plugin.isForceKickModeEnabled()) {
                    player.sendMessage(Component.text("§c⚠ Note: The server has Force Kick Mode enabled. You will still be kicked."));
                } else {
                    player.sendMessage(Component.text("§7You will receive chat notifications instead of being kicked."));
                }
                return true;
            }

            // Reached with no arguments, with "kick", or with any unknown word such as "foo", so
            // typos fall back to KICK.
            playerPreferenceService.setMode(player.getUniqueId(), PlayerMode.KICK);
            player.sendMessage(Component.text("§aYou have opted in to §cKick Mode§a."));
            player.sendMessage(Component.text("§7You will be kicked during prayer times to ensure you take a break."));
            player.sendMessage(Component.text("§7Type §e/muslim reminder §7if you prefer chat notifications only."));
            return true;
        }

        sender.sendMessage("This command can only be used by players.");
        // Every branch returns true, so Bukkit never prints the command's usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // The typed prefix is lowercased before matching, so "RE" offers reminder and an empty
            // prefix offers both options.
            return Arrays.asList("kick", "reminder").stream()
                    .filter(option -> option.startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }
        // Nothing is suggested past the first argument.
        return Collections.emptyList();
    }
}
