package net.runelite.client.config;

/** Stand-in for the client's Config: the interface that a plugin's settings extend. */
public interface Config {
}
