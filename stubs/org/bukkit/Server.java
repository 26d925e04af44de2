package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Paper server and its console: loads the plugin that plugin.yml on the classpath
 * names, runs typed lines as players' or the console's commands, and prints what they are sent.
 * The console ticks the scheduler 20 times a second on the thread that runs the lines.
 */
public final class Server implements CommandSender {

    private final File directory;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    public Server(File directory, PrintStream out) {
        this.directory = directory;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        server.enablePlugin();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (line == null) {
                server.getScheduler().tick();
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            } else if (!server.runLine(line)) {
                break;
            }
        }
        server.disablePlugin();
    }

    /**
     * Creates the main class plugin.yml names, with the data folder plugins/NAME, and enables it.
     */
    @SuppressWarnings("unchecked")
    public void enablePlugin() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> commands = new HashMap<>();
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(directory, "plugins/" + name), commands);
        plugin.onEnable();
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
            command(this, line, false);
        } else if (words[0].equals("tab")) {
            String[] target = rest.split(" ", 2);
            Player player = player(target[0]);
            if (player != null && target.length > 1) {
                sendMessage(String.valueOf(command(player, target[1], true)));
            }
        } else {
            Player player = player(words[0]);
            if (player != null) {
                command(player, rest, false);
            }
        }
        return true;
    }

    private void join(String name) {
        Player player = new Player(this, name);
        players.put(name, player);
        sendMessage(name + " joined the game (" + player.getUniqueId() + ")");
    }

    /**
     * The live view: a kick takes the player off it.
     */
    public Collection<Player> getOnlinePlayers() {
        // Gives the live, modifiable values view, so Player.kick removes the player at once;
        // Bukkit's online-player collection is unmodifiable.
        return players.values();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    /**
     * Runs a command, or asks its executor for completions when it is a TabCompleter, as Paper does.
     */
    private List<String> command(CommandSender sender, String commandLine, boolean complete) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
        } else if (!complete) {
            command.getExecutor().onCommand(sender, command, words[0], args);
        } else if (command.getExecutor() instanceof TabCompleter completer) {
            return completer.onTabComplete(sender, command, words[0], args);
        }
        return List.of();
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            sendMessage("Unknown player: " + name);
        }
        return player;
    }
}
