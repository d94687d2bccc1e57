package net.runelite.api;

/** Stand-in for the game client's skills. */
public enum Skill {
    HITPOINTS,
    MAGIC,
    PRAYER,
    RANGED
}
