/*
 * Drives the loot, make-room and alch tasks with ground items placed one tile east of the player
 * in the room, and checks both the recorded actions and LootSelector's state. Each test starts in
 * the room with alching on, and the in-room ticks here begin with ORB_CLICK from pray flicking
 * before any loot action. dropLoot sets the price for LOOT_ID, so each test chooses the loot's
 * value.
 */
package gg.normetro.pvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

import org.junit.Before;
import org.junit.Test;

import shaman.tasks.LootSelector;

/**
 * Looting, making room for loot and alching. The hidden loot, alch and value names hold "" at run time,
 * so "" is the one name that the selector knows here; it is an alch name too, so alching is on.
 */
public class LootTest extends PluginTestBase {
    /**
     * Sent first on every in-room tick in these tests, so each expected list starts with it.
     */
    private static final String ORB_CLICK = "widget MINIMAP_QUICK_PRAYER_ORB []";
    /**
     * Used by both the ground loot and the carried items, so a price set for it applies to both.
     */
    private static final int LOOT_ID = 1319;

    private LootSelector selector;

    @Before
    public void enterRoom() {
        selector = plugin.getInjector().getInstance(LootSelector.class);
        configure("alch", true);
        standAt(IN_ROOM);
    }

    /**
     * Overwrites the price for LOOT_ID, so a second call also reprices any LOOT_ID items already
     * carried.
     */
    private static TileItem dropLoot(int quantity, int price, boolean stackable) {
        StandInGame.prices.put(LOOT_ID, price);
        TileItem loot = new TileItem(LOOT_ID, "", quantity, new WorldPoint(IN_ROOM.getX() + 1, IN_ROOM.getY(), 0), stackable);
        StandInGame.tileItems.add(loot);
        return loot;
    }

    @Test
    public void valuableLootIsPickedUpAndTheFlagFollows() {
        assertEquals(List.of(ORB_CLICK), tick());
        assertFalse(selector.isLooting());

        // At 5000 the item is worth picking up; the pickup sets isLooting and names the current
        // task.
        dropLoot(1, 5000, false);
        assertEquals(List.of(ORB_CLICK, "interact  [null]"), tick());
        assertTrue(selector.isLooting());
        assertEquals("Looting", plugin.getManager().getCurrentTask());

        // While the player moves, no second pickup is sent and the flag stays set.
        StandInGame.local.setMoving(true);
        assertEquals(List.of(ORB_CLICK), tick());
        assertTrue(selector.isLooting());

        StandInGame.local.setMoving(false);
        // After moving to BY_BANK, a single tick clears isLooting while the loot still lies on the
        // ground.
        standAt(BY_BANK);
        tick();
        assertFalse(selector.isLooting());
    }

    @Test
    public void cheapUnstackableLootNeedsTheSelectorsLeave() {
        TileItem loot = dropLoot(1, 100, false);
        // At price 100 and not stackable, canLoot refuses the item, and the tick sends only the
        // orb click.
        assertFalse(selector.canLoot(loot));
        // the hidden special names are null here
        assertTrue(selector.canLoot(new TileItem(LOOT_ID, null, 1, IN_ROOM, false)));
        assertEquals(List.of(ORB_CLICK), tick());
        assertFalse(selector.isLooting());
    }

    @Test
    public void lootUnderAnAttackerIsLeft() {
        TileItem loot = dropLoot(1, 5000, false);
        // An NPC on the loot's tile that is interacting with the player makes the task leave the
        // loot.
        NPC attacker = new NPC("Shaman", loot.getWorldLocation());
        attacker.setInteracting(StandInGame.local);
        StandInGame.npcs.add(attacker);
        assertEquals(List.of(ORB_CLICK), tick());
        assertFalse(selector.isLooting());
    }

    @Test
    public void aFullInventoryDropsItsLeastValuedItemForBetterLoot() {
        // Twenty-eight carried items, one per slot, fill the inventory; each one has a Drop
        // action.
        for (int i = 0; i < 28; i++) {
            carry(new Item(LOOT_ID, "", 1, "Drop"));
        }
        // At price 0 the carried items are worth 0 as well, so the loot gains nothing and nothing
        // is dropped.
        dropLoot(1, 0, false);
        assertEquals(List.of(ORB_CLICK), tick());

        StandInGame.tileItems.clear();
        // The carried items are repriced to 5000 each too, and five stacked at 5000 make 25000, so
        // one carried item is dropped with its Drop option.
        dropLoot(5, 5000, true);
        assertEquals(List.of(ORB_CLICK, "interact  [\"Drop\"]"), tick());
        assertEquals("Making room for loot", plugin.getManager().getCurrentTask());

        // With a slot now free, the next tick picks the loot up.
        StandInGame.inventory.remove(0);
        assertEquals(List.of(ORB_CLICK, "interact  [null]"), tick());
    }

    @Test
    public void aFullInventoryWithNothingToMakeRoomLeavesTheLoot() {
        for (int i = 0; i < 28; i++) {
            // These Bones have no actions, unlike the Drop items in the test above, and the
            // valuable loot is left.
            carry(new Item(526, "Bones", 1));
        }
        dropLoot(1, 5000, false);
        assertEquals(List.of(ORB_CLICK), tick());
        assertFalse(selector.isLooting());
    }

    @Test
    public void alchablesAreAlchedWhileTheSpellCanBeCast() {
        carry(new Item(1319, "", 1), new Item(554, "Fire rune", 5), new Item(561, "Nature rune", 1));
        // At Magic 54 no cast is sent; at 55 it is.
        StandInGame.levels.put(Skill.MAGIC, 54);
        assertEquals(List.of(ORB_CLICK), tick());

        StandInGame.levels.put(Skill.MAGIC, 55);
        // The item sits at slot 0. The values 32 and 9764864 are MenuAction
        // WIDGET_TARGET_ON_WIDGET's id and the INVENTORY widget id, which is 149 shifted left by
        // 16.
        assertEquals(List.of(ORB_CLICK, "cast HIGH_LEVEL_ALCHEMY []", "interact  [0, 32, 0, 9764864]"), tick());
        assertEquals("High alching", plugin.getManager().getCurrentTask());
    }
}
