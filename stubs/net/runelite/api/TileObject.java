package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

/** Stand-in for the game client's TileObject: a bank booth, an altar and the like. */
@Getter
public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public TileObject(int id, String name, WorldPoint worldLocation) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public int distanceTo(Locatable other) {
        return worldLocation.distanceTo(other.getWorldLocation());
    }

    public void interact(String... actions) {
        StandInGame.act("interact", name, actions);
    }
}
