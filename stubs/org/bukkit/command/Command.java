package org.bukkit.command;

/**
 * Stand-in for Paper's Command: a command the server knows by name.
 */
public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
