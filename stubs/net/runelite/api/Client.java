package net.runelite.api;

/** Stand-in for the game client itself; the stand-in projects tiles without it. */
public interface Client {
}
