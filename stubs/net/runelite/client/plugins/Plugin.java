package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import lombok.Getter;
import org.pf4j.ExtensionPoint;

/**
 * Stand-in for the client's Plugin: a Guice module of its own, started and stopped by the PluginManager;
 * an extension point, as the client finds plugins through pf4j's {@code @Extension}.
 */
public abstract class Plugin implements Module, ExtensionPoint {
    /** The plugin's own injector, set by the PluginManager. */
    @Getter
    Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
