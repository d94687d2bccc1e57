package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.StandInGame;

/** Stand-in for the game client's LocalPoint: a tile relative to the local player, in tiles. */
@Value
public class LocalPoint {
    int x;
    int y;

    /** The point relative to the local player, or null when there is none or it stands on another plane. */
    public static LocalPoint fromWorld(Client client, WorldPoint point) {
        Player local = StandInGame.local;
        if (local == null || local.getWorldLocation().getPlane() != point.getPlane()) {
            return null;
        }
        return new LocalPoint(point.getX() - local.getWorldLocation().getX(), point.getY() - local.getWorldLocation().getY());
    }
}
