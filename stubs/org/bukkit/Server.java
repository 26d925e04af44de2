package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Paper server and its console: loads the plugin that plugin.yml on the classpath
 * names, runs typed lines as players' or the console's commands, and prints what they are sent.
 */
public final class Server implements CommandSender {

    private final File directory;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public Server(File directory, PrintStream out) {
        this.directory = directory;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (line != null && server.runLine(line));
        server.disablePlugin();
    }

    /**
     * Creates the main class plugin.yml names, with the data folder plugins/NAME, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> commands = new HashMap<>();
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command, new PluginCommand(command));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(directory, "plugins/" + name), commands);
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() {
        plugin.onDisable();
    }

    /**
     * Runs one console line; false means stop.
     */
    public boolean runLine(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.isBlank()) {
            return true;
        } else if (line.equals("stop")) {
            return false;
        } else if (words[0].equals("join")) {
            join(rest);
        } else if (line.startsWith("/")) {
            dispatch(this, line);
        } else if (words[0].equals("tab")) {
            String[] target = rest.split(" ", 2);
            Player player = player(target[0]);
            if (player != null && target.length > 1) {
                sendMessage(String.valueOf(tabComplete(player, target[1])));
            }
        } else {
            Player player = player(words[0]);
            if (player != null) {
                dispatch(player, rest);
            }
        }
        return true;
    }

    public Player join(String name) {
        Player player = new Player(this, name);
        players.put(name, player);
        sendMessage(name + " joined the game (" + player.getUniqueId() + ")");
        return player;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = command(sender, words[0]);
        return command != null && command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Asks the command's executor for completions when it is a TabCompleter, as Paper does.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = command(sender, words[0]);
        if (command == null || !(command.getExecutor() instanceof TabCompleter completer)) {
            return List.of();
        }
        return completer.onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    private PluginCommand command(CommandSender sender, String name) {
        PluginCommand command = plugin.getCommand(name);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + name);
        }
        return command;
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            sendMessage("Unknown player: " + name);
        }
        return player;
    }
}
