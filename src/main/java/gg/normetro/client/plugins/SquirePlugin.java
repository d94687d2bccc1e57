package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Player;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.entities.Players;

/**
 * A plugin made of tasks: on start-up it creates the classes of {@link #tasks()} and runs them on each game tick.
 */
public abstract class SquirePlugin extends Plugin {
    @Getter
    private final TaskManager manager = new TaskManager();
    private final List<Task> registered = new ArrayList<>();

    @Getter
    @Setter
    private boolean paintDisabled;

    @Inject
    private EventBus eventBus;
    @Inject
    private PluginManager pluginManager;

    /**
     * @return the task classes, each with a {@link TaskDesc}
     */
    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp() {
        for (Class<?> type : tasks()) {
            Task task = (Task) getInjector().getInstance(type);
            manager.add(task);
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
                registered.add(task);
            }
        }
        onStart();
    }

    @Override
    protected void shutDown() {
        registered.forEach(eventBus::unregister);
        registered.clear();
        manager.clear();
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        manager.run();
    }

    /**
     * Stops the plugin through the client.
     */
    public void forceStop() {
        pluginManager.stopPlugin(this);
    }

    /**
     * @return true while the local player moves or animates
     */
    public boolean isBusy() {
        Player local = Players.getLocal();
        return local.isMoving() || local.getAnimation() != -1;
    }
}
