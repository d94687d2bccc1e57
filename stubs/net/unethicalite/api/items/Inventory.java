package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Inventory: the 28 slots of the stand-in game's inventory. */
public final class Inventory {
    private Inventory() {
    }

    public static Item getFirst(Predicate<Item> filter) {
        return StandInGame.inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        return StandInGame.inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static boolean isFull() {
        return StandInGame.inventory.size() >= 28;
    }

    public static boolean contains(int... ids) {
        return Equipment.containsAny(StandInGame.inventory, ids);
    }
}
