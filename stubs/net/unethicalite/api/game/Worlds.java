package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.World;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Worlds: the stand-in game's world list; a hop is logged, not made. */
public final class Worlds {
    private Worlds() {
    }

    public static int getCurrentId() {
        return StandInGame.currentWorld;
    }

    public static World getFirst(int id) {
        return getFirst(world -> world.getId() == id);
    }

    public static World getFirst(Predicate<World> filter) {
        return StandInGame.worlds.stream().filter(filter).findFirst().orElse(null);
    }

    public static void hopTo(World world) {
        StandInGame.act("hop", world.getId());
    }
}
