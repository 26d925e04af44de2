package org.bukkit.command;

/**
 * Stand-in for Paper's TabExecutor: both runs and completes a command.
 */
public interface TabExecutor extends CommandExecutor, TabCompleter {
}
