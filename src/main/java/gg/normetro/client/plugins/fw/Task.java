package gg.normetro.client.plugins.fw;

/**
 * One step of a plugin's work, run by the {@link TaskManager} on each game tick.
 */
public abstract class Task {
    private TaskManager manager;

    /**
     * Acts on the game if the task has something to do now.
     *
     * @return true when the task acted this tick
     */
    public abstract boolean run();

    /**
     * Lets the manager run no task for the given number of game ticks.
     *
     * @param ticks ticks to wait
     */
    protected void sleep(int ticks) {
        manager.sleep(ticks);
    }

    void setManager(TaskManager manager) {
        this.manager = manager;
    }

    TaskDesc getDesc() {
        return getClass().getAnnotation(TaskDesc.class);
    }
}
