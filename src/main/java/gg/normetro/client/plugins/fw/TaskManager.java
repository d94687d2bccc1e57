package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a plugin's tasks on each game tick, highest priority first; ties keep the order they were added in.
 * A task that acted becomes the current task, unless it stopped the plugin, and a blocking one ends the tick.
 */
public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private Task currentTask;
    private int sleepTicks;

    public void add(Task task) {
        task.setManager(this);
        int index = 0;
        while (index < tasks.size() && tasks.get(index).getDesc().priority() >= task.getDesc().priority()) {
            index++;
        }
        tasks.add(index, task);
    }

    public void clear() {
        tasks.clear();
        currentTask = null;
        sleepTicks = 0;
    }

    public void sleep(int ticks) {
        sleepTicks = ticks;
    }

    /**
     * Runs the tasks once, unless asleep. Stops when a task asks to sleep or the tasks are cleared.
     */
    public void run() {
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        for (int i = 0; i < tasks.size() && sleepTicks == 0; i++) {
            Task task = tasks.get(i);
            if (task.run() && tasks.contains(task)) {
                currentTask = task;
                if (task.getDesc().blocking()) {
                    return;
                }
            }
        }
    }

    /**
     * @return the name of the last task that acted, or null
     */
    public String getCurrentTask() {
        return currentTask == null ? null : currentTask.getDesc().name();
    }
}
