package net.unethicalite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;

/**
 * Stand-in for the live game behind the client: the one holder of game state that the stand-in
 * API reads, and the log of every action the plugin takes. The game itself is not simulated:
 * the example and the tests set this state, and actions only append to {@link #actions}.
 */
public final class StandInGame {
    public static Player local;
    /** The players other than the local one. */
    public static final List<Player> players = new ArrayList<>();
    public static final List<NPC> npcs = new ArrayList<>();
    public static final List<TileItem> tileItems = new ArrayList<>();
    public static final List<TileObject> tileObjects = new ArrayList<>();
    /** The inventory, 28 slots at most; an item's slot is its index. */
    public static final List<Item> inventory = new ArrayList<>();
    public static final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    public static final List<Item> bank = new ArrayList<>();
    public static boolean bankOpen;
    public static final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    /** Boosted or drained levels; a skill not set here stands at its level. */
    public static final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public static int runEnergy;
    public static boolean staminaBoosted;
    public static int specEnergy;
    public static boolean specEnabled;
    public static boolean poisoned;
    public static boolean quickPrayerEnabled;
    public static final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
    public static final List<World> worlds = new ArrayList<>();
    public static int currentWorld;
    public static final Map<Integer, Integer> prices = new HashMap<>();
    public static final List<String> actions = new ArrayList<>();

    private StandInGame() {
    }

    /** Empties the game: no player, nothing around, empty inventory and bank, every level 1. */
    public static void reset() {
        local = null;
        for (List<?> list : Arrays.asList(players, npcs, tileItems, tileObjects, inventory, bank, worlds, actions)) {
            list.clear();
        }
        equipment.clear();
        levels.clear();
        boostedLevels.clear();
        prayers.clear();
        prices.clear();
        bankOpen = false;
        runEnergy = 0;
        staminaBoosted = false;
        specEnergy = 0;
        specEnabled = false;
        poisoned = false;
        quickPrayerEnabled = false;
        currentWorld = 0;
    }

    /** Logs an action as its verb, its target and its arguments, strings in quotes. */
    public static void act(String verb, Object target, Object... arguments) {
        actions.add(verb + " " + target + " " + Arrays.stream(arguments)
                .map(argument -> argument instanceof String ? "\"" + argument + "\"" : String.valueOf(argument))
                .collect(Collectors.joining(", ", "[", "]")));
    }

    /** The entity nearest to the local player that the filter takes, or null. */
    public static <T extends Locatable> T nearest(List<T> entities, Predicate<? super T> filter) {
        return entities.stream()
                .filter(filter)
                .min(Comparator.comparingInt(entity -> entity.getWorldLocation().distanceTo(local.getWorldLocation())))
                .orElse(null);
    }
}
