/*
 * Each test builds a Server over the temporary directory, enables the plugin, runs console lines
 * such as "join Alice" or "Alice /muslim reminder", ticks the scheduler and disables the plugin,
 * then checks the captured console text and the YAML files under plugins/DorvaBex. The directory
 * and the output buffer last for the whole test, so a second run sees the first run's files and,
 * unless out is reset, its output.
 */
package com.dorvaBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server as a console user would.
 */
final class DorvaBexTest {

    /**
     * The assertions rely on ALICE being the UUID that the Player class derives from the name
     * Alice, since it is looked up in playerdata.yml after Alice runs a command.
     */
    private static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";
    private static final String BOB = "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b";
    /**
     * A kick is printed as the player's name followed by this text, and a player message as
     * "[name] text", so KICKED starts with a space and REMINDED with the closing bracket.
     */
    private static final String KICKED = " was kicked: §cIt is prayer time. §7Please take a break to pray.\n";
    private static final String REMINDED = "] §eIt is prayer time. §7Take a moment to pray.\n";

    @TempDir
    Path directory;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Stays 0 for plain run calls, so the prayer check never fires; once atPrayerTime sets it,
     * later runs in the same test tick too.
     */
    private int ticks;

    private String run(String... lines) throws Exception {
        Server server = new Server(directory.toFile(), new PrintStream(out, true, "UTF-8"));
        server.enablePlugin();
        for (String line : lines) {
            server.runLine(line);
        }
        for (int tick = 0; tick < ticks; tick++) {
            server.getScheduler().tick();
        }
        // Disabling saves the player data, which is why playerdata.yml can be read right after run
        // returns.
        server.disablePlugin();
        return out.toString("UTF-8");
    }

    /**
     * Lists this minute and the next as prayer times, and runs two seconds of ticks after the lines.
     */
    private String atPrayerTime(String config, String... lines) throws Exception {
        LocalTime now = LocalTime.now();
        // %tR gives the same 24-hour HH:mm form the plugin compares against; the next minute is
        // listed too, so the check still matches if the clock passes, say, 13:59:59 to 14:00:00
        // between writing the file and the first check. The config text must end in a newline.
        write("config.yml", config + String.format("prayer-times: [\"%tR\", \"%tR\"]%n", now, now.plusMinutes(1)));
        // The timer starts at tick 20 with a period of 20, so 40 ticks make it fire at ticks 20
        // and 40.
        ticks = 40;
        return run(lines);
    }

    private void write(String file, String text) throws Exception {
        Files.createDirectories(directory.resolve("plugins/DorvaBex"));
        Files.writeString(directory.resolve("plugins/DorvaBex/" + file), text);
    }

    private String read(String file) throws Exception {
        return Files.readString(directory.resolve("plugins/DorvaBex/" + file));
    }

    @Test
    void muslimStoresTheChosenModeAndTellsOfForceKick() throws Exception {
        String output = run("join Alice", "Alice /muslim REMINDER");
        assertTrue(output.contains("[Alice] §7You will receive chat notifications instead of being kicked."), output);
        assertTrue(read("playerdata.yml").contains(ALICE + ": REMINDER"));

        write("config.yml", "force-kick-mode: true\n");
        out.reset();
        output = run("join Alice", "Alice /muslim reminder", "Alice /muslim anything");
        assertTrue(output.contains("Force Kick Mode enabled") && !output.contains("instead of being kicked"), output);
        assertTrue(read("playerdata.yml").contains(ALICE + ": KICK"));
    }

    @Test
    void nonmuslimOptsOut() throws Exception {
        String output = run("join Alice", "Alice /nonmuslim");
        assertTrue(output.contains("[Alice] §7Type §e/muslim §7to opt back in properly."), output);
        assertTrue(read("playerdata.yml").contains(ALICE + ": OPT_OUT"));
    }

    @Test
    void theConsoleIsRefusedAndNothingIsStored() throws Exception {
        String output = run("/muslim reminder", "/nonmuslim");
        // With limit -1 a trailing empty piece is kept, so pieces minus one counts the refusals:
        // two refusals give three pieces.
        assertEquals(2, output.split("This command can only be used by players.", -1).length - 1, output);
        // The file is still saved on disable, but it must hold no players key.
        assertFalse(read("playerdata.yml").contains("players"));
    }

    @Test
    void muslimCompletesItsFirstArgument() throws Exception {
        String output = run("join Alice", "tab Alice /muslim REM", "tab Alice /muslim ", "tab Alice /muslim kick ");
        // Each list is printed with String.valueOf, as "[kick, reminder]"; the trailing space in
        // "/muslim " yields an empty argument to complete, and "kick " asks for a second argument,
        // which gets nothing.
        assertTrue(output.endsWith("[reminder]\n[kick, reminder]\n[]\n"), output);
    }

    @Test
    void legacyOptOutsAreMigratedAndSurviveARestart() throws Exception {
        write("config.yml", "debug: true\n");
        write("optout.yml", "opted-out-players: [" + ALICE + ", " + BOB + ", not-a-uuid]\n");
        // Bob is in both files; the check after the restart expects his stored KICK to remain.
        write("playerdata.yml", "players:\n  " + BOB + ": KICK\n  not-a-uuid: KICK\n");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // The plugin's logger is named after plugin.yml's name, so this handler sees its messages;
        // closing it flushes what it buffered before the log is read.
        Logger.getLogger("DorvaBex").addHandler(handler);
        run();
        handler.close();
        assertTrue(log.toString().contains("Invalid data for UUID not-a-uuid"), log.toString());
        assertTrue(log.toString().contains("Loaded preferences for 2 players"), log.toString());
        assertTrue(Files.exists(directory.resolve("plugins/DorvaBex/optout.yml.bak")));

        run();
        String data = read("playerdata.yml");
        assertTrue(data.contains(ALICE + ": OPT_OUT") && data.contains(BOB + ": KICK"), data);
    }

    @Test
    void prayerTimeKicksOrRemindsByMode() throws Exception {
        String output = atPrayerTime("", "join Kim", "join Rita", "join Otto", "join Nora", "Kim /muslim",
                "Rita /muslim reminder", "Otto /nonmuslim");
        // Players are visited in join order: Kim, who ran /muslim with no argument, is kicked,
        // Otto, opted out, gets nothing, and Nora, with no stored mode and no owner default, is
        // reminded.
        assertTrue(output.endsWith("Kim" + KICKED + "[Rita" + REMINDED + "[Nora" + REMINDED), output);
    }

    @Test
    void forceKickAndTheOwnerConfigChangeWhoIsKicked() throws Exception {
        // Sets a mixed-case default mode, which the assertion expects to be read as KICK for Nora,
        // who chose no mode.
        write(".owner-config.yml", "bypass-prayer-enforcement: true\n"
                + "owner-player-uuid: 0afe3044-951f-3748-ac5c-74fabcd783df\ndefault-player-mode: KiCk\n");
        String output = atPrayerTime("", "join Kim", "join Rita", "join Nora", "Kim /muslim", "Rita /muslim reminder");
        assertTrue(output.endsWith("[Rita" + REMINDED + "Nora" + KICKED) && !output.contains("Kim" + KICKED), output);

        // An unreadable owner UUID and default mode leave no exemption and a REMINDER default, and
        // force-kick-mode then turns every reminder into a kick; only opted-out Otto is spared.
        write(".owner-config.yml", "bypass-prayer-enforcement: true\nowner-player-uuid: nope\ndefault-player-mode: sometimes\n");
        out.reset();
        output = atPrayerTime("force-kick-mode: true\n", "join Kim", "join Rita", "join Otto", "join Nora", "Otto /nonmuslim");
        assertTrue(output.endsWith("Kim" + KICKED + "Rita" + KICKED + "Nora" + KICKED), output);
    }
}
