package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Stand-in for Paper's CommandSender: a player or the console; a component is shown as its plain
 * text.
 */
public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
