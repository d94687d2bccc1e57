package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

/** Stand-in for the game client's NpcDespawned event. */
@Value
public class NpcDespawned {
    NPC npc;
}
