// Stand-in for Bukkit's scheduler: runs tasks on server ticks, which advance only when told.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + Math.max(1, delay), Math.max(1, period)));
        // The id is the list's size, which repeats once one-shot tasks leave the list; Bukkit
        // gives each task its own id.
        return tasks.size();
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(task, tick + Math.max(1, delay), 0));
    }

    /** Advances the given number of ticks, running each task that falls due. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next != tick) continue;
                if (task.period > 0) task.next += task.period;
                else tasks.remove(task);
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Bukkit.getServer().report("A task raised an exception", e);
                }
            }
        }
    }
}
