package gg.normetro.pvm;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.runelite.api.Item;

/**
 * Items to teleport out with: whether the way back needs a staff for a fairy ring, whether the item
 * can't be used inside the room, and the action that uses it.
 */
public enum TeleportItem {
    VARROCK_TELEPORT(8007, false, false, "Break"),
    HOUSE_TELEPORT(8013, true, false, "Break"),
    ROYAL_SEED_POD(19564, false, true, "Commune");

    private final int itemId;
    private final boolean requiresStaff;
    private final boolean requiresLeavingRoom;
    private final String action;

    TeleportItem(int itemId, boolean requiresStaff, boolean requiresLeavingRoom, String action) {
        this.itemId = itemId;
        this.requiresStaff = requiresStaff;
        this.requiresLeavingRoom = requiresLeavingRoom;
        this.action = action;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean requiresStaff() {
        return requiresStaff;
    }

    public boolean requiresLeavingRoom() {
        return requiresLeavingRoom;
    }

    public Predicate<Item> getItemFilter() {
        return item -> item.getId() == itemId;
    }

    public Consumer<Item> getTeleportAction() {
        return item -> item.interact(action);
    }
}
