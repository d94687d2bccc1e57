package net.unethicalite.api.entities;

import java.util.Arrays;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's TileObjects: the objects of the stand-in game. */
public final class TileObjects {
    private TileObjects() {
    }

    public static TileObject getNearest(int... ids) {
        return StandInGame.nearest(StandInGame.tileObjects,
                object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    /** The first object on the tile whose name equals one of the names, a null name included. */
    public static TileObject getFirstAt(WorldPoint point, String... names) {
        return StandInGame.tileObjects.stream()
                .filter(object -> object.getWorldLocation().equals(point))
                .filter(object -> Arrays.asList(names).contains(object.getName()))
                .findFirst()
                .orElse(null);
    }
}
