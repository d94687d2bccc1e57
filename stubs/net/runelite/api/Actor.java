package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

/** Stand-in for the game client's Actor: a named character whose state the tests and the example set. */
@Getter
@Setter
public abstract class Actor implements Locatable {
    private final String name;
    private WorldPoint worldLocation;
    private int animation = -1;
    private Actor interacting;
    private boolean moving;

    protected Actor(String name, WorldPoint worldLocation) {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation.getX(), worldLocation.getY(), 1, 1, worldLocation.getPlane());
    }

    public void interact(String... actions) {
        StandInGame.act("interact", name, actions);
    }
}
