package net.runelite.client.plugins;

import com.google.inject.Injector;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.client.eventbus.EventBus;

/**
 * Stand-in for the client's PluginManager: loads a plugin into a child injector of the client's,
 * starts it (startUp, then on the EventBus) and stops it (off the EventBus, then shutDown).
 */
@Singleton
public class PluginManager {
    private final Injector injector;
    private final EventBus eventBus;
    private final Set<Plugin> active = ConcurrentHashMap.newKeySet();

    @Inject
    PluginManager(Injector injector, EventBus eventBus) {
        this.injector = injector;
        this.eventBus = eventBus;
    }

    /** Creates the plugin, binds it to itself and installs it, so that its members and provider methods are injected. */
    public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.injector = injector.createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        return plugin;
    }

    public void startPlugin(Plugin plugin) {
        if (!active.contains(plugin)) {
            run(plugin::startUp);
            active.add(plugin);
            eventBus.register(plugin);
        }
    }

    public void stopPlugin(Plugin plugin) {
        if (active.remove(plugin)) {
            eventBus.unregister(plugin);
            run(plugin::shutDown);
        }
    }

    public boolean isPluginActive(Plugin plugin) {
        return active.contains(plugin);
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void run(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
