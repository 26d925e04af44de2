package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Paper's scheduler: runs repeating tasks, counted in ticks, on the thread that calls
 * tick().
 */
public final class BukkitScheduler {

    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Ignores plugin, which Bukkit checks is enabled and ties the task to.
        timers.add(new Timer(task, currentTick + delay, period));
    }

    public void tick() {
        currentTick++;
        for (Timer timer : List.copyOf(timers)) {
            if (currentTick >= timer.firstTick() && (currentTick - timer.firstTick()) % timer.period() == 0) {
                timer.task().run();
            }
        }
    }

    private record Timer(Runnable task, long firstTick, long period) {
    }
}
