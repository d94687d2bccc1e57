package net.runelite.api.coords;

import lombok.Value;

/** Stand-in for the game client's WorldPoint: a tile of the game world. */
@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    /** Tiles between the two points, the larger of the two axes; on another plane, Integer.MAX_VALUE. */
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public double distanceToHypotenuse(WorldPoint other) {
        return Math.hypot(other.x - x, other.y - y);
    }

    /** The 64 by 64 tile region that holds the point. */
    public int getRegionID() {
        return ((x >> 6) << 8) | (y >> 6);
    }
}
