package net.runelite.client;

import com.google.inject.AbstractModule;
import net.runelite.api.Client;

/**
 * Stand-in for the client's own injector: the services that a plugin's child injector gets from it.
 * EventBus, ConfigManager, OverlayManager and PluginManager are singletons by their own annotation.
 */
public class ClientModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(Client.class).toInstance(new Client() {
        });
    }
}
