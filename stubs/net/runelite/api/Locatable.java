package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/** Stand-in for the game client's Locatable: anything that stands on a tile. */
public interface Locatable {
    WorldPoint getWorldLocation();
}
