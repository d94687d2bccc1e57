package net.runelite.api;

import lombok.Value;

/** Stand-in for the game client's World: one game world of the world list. */
@Value
public class World {
    int id;
    boolean members;
    boolean normal;
}
