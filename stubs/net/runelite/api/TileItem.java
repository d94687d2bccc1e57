package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

/** Stand-in for the game client's TileItem: an item lying on the ground. */
@Getter
public class TileItem implements Locatable {
    private final int id;
    private final String name;
    private final int quantity;
    private final WorldPoint worldLocation;
    private final boolean stackable;

    public TileItem(int id, String name, int quantity, WorldPoint worldLocation, boolean stackable) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.worldLocation = worldLocation;
        this.stackable = stackable;
    }

    /**
     * Only records the click in StandInGame; the client sends a menu action.
     */
    public void interact(String... actions) {
        StandInGame.act("interact", name, actions);
    }
}
