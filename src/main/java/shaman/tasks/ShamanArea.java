/*
 * Lists the rooms the config can choose, each pairing an area from ShamanHelper with the point to
 * walk to; SummonTask searches the chosen room's area for safe tiles.
 */
package shaman.tasks;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * The rooms to fight in, and the point to walk to for each.
 */
public enum ShamanArea {
    ROOM(ShamanHelper.ROOM_AREA, ShamanHelper.ROOM_ENTRY_POINT),
    WEST(ShamanHelper.WEST_AREA, ShamanHelper.WEST_ENTRY_POINT),
    EAST(ShamanHelper.EAST_AREA, ShamanHelper.EAST_ENTRY_POINT);

    private final WorldArea area;
    private final WorldPoint walkPoint;

    ShamanArea(WorldArea area, WorldPoint walkPoint) {
        this.area = area;
        this.walkPoint = walkPoint;
    }

    public WorldArea getArea() {
        return area;
    }

    public WorldPoint getWalkPoint() {
        return walkPoint;
    }
}
