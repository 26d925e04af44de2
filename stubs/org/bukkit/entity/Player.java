package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Paper's Player: an online player with an offline-mode UUID; its messages and kick print
 * on the console.
 */
public final class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final Server server;

    public Player(Server server, String name) {
        this.name = name;
        // Always the offline-mode UUID for the name, whatever the server's online mode.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.server = server;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        server.sendMessage("[" + name + "] " + message);
    }

    public void kick(Component reason) {
        server.sendMessage(Component.text(name + " was kicked: ").append(reason));
        server.getOnlinePlayers().remove(this);
    }
}
