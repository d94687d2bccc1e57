package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileItem;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's TileItems: the ground items of the stand-in game. */
public final class TileItems {
    private TileItems() {
    }

    public static List<TileItem> getAll(Predicate<TileItem> filter) {
        return StandInGame.tileItems.stream().filter(filter).collect(Collectors.toList());
    }

    public static TileItem getNearest(int... ids) {
        return StandInGame.nearest(StandInGame.tileItems,
                item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }
}
