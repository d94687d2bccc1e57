package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.Collection;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Equipment: what the stand-in game's player wears. */
public final class Equipment {
    private Equipment() {
    }

    public static Item fromSlot(EquipmentInventorySlot slot) {
        return StandInGame.equipment.get(slot);
    }

    public static boolean contains(int... ids) {
        return containsAny(StandInGame.equipment.values(), ids);
    }

    static boolean containsAny(Collection<Item> items, int... ids) {
        return items.stream().anyMatch(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }
}
