package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's NPCs: the NPCs of the stand-in game. */
public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return StandInGame.nearest(StandInGame.npcs, filter);
    }

    /** The nearest NPC whose name equals one of the names, a null name included. */
    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }

    public static List<NPC> getAll(Predicate<NPC> filter) {
        return StandInGame.npcs.stream().filter(filter).collect(Collectors.toList());
    }
}
