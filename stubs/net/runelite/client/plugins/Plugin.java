package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;
import org.pf4j.ExtensionPoint;

/**
 * Stand-in for the client's Plugin: a Guice module of its own, started and stopped by the PluginManager;
 * an extension point, as the client finds plugins through pf4j's {@code @Extension}.
 */
public abstract class Plugin implements Module, ExtensionPoint {
    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
