package org.bukkit.command;

/**
 * Stand-in for Paper's Command: the command an executor is asked to run.
 */
public class Command {
}
