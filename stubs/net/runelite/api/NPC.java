package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/** Stand-in for the game client's NPC. */
public class NPC extends Actor {
    public NPC(String name, WorldPoint worldLocation) {
        super(name, worldLocation);
    }
}
