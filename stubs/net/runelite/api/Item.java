package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;
import lombok.Getter;
import net.unethicalite.api.StandInGame;

/** Stand-in for the game client's Item: an item in the inventory, the equipment or the bank. */
public class Item {
    @Getter
    private final int id;
    @Getter
    private final String name;
    @Getter
    private final int quantity;
    private final String[] actions;

    public Item(int id, String name, int quantity, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = actions;
    }

    /** The item's place in the inventory, or -1. */
    public int getSlot() {
        return StandInGame.inventory.indexOf(this);
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
    }

    public boolean hasAction(Predicate<String> filter) {
        return Arrays.stream(actions).anyMatch(filter);
    }

    /**
     * Only records the click in StandInGame; the client's Item sends a menu action instead.
     */
    public void interact(String... options) {
        StandInGame.act("interact", name, options);
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        StandInGame.act("interact", name, identifier, opcode, param0, param1);
    }
}
