/*
 * One or two tests for each task, each setting StandInGame state and config and checking the
 * actions of each tick. They cover pray flicking, prayer potions, the special attack, equipping
 * and switching weapons, world hopping, restoring prayer at the altar and picking up the dragon
 * warhammer. Most in-room ticks here begin with ORB_CLICK, so tests in the room expect it before
 * the task's own action.
 */
package gg.normetro.pvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

import org.junit.Test;

import shaman.tasks.ShamanHelper;

public class TasksTest extends PluginTestBase {
    private static final String ORB_CLICK = "widget MINIMAP_QUICK_PRAYER_ORB []";

    @Test
    public void prayFlickTogglesQuickPrayers() {
        StandInGame.quickPrayerEnabled = true;
        // With quick prayers on at start, the first action outside the room turns them off; only
        // that first action is checked.
        assertEquals(List.of("quick-prayer false []"), tick().subList(0, 1));

        standAt(IN_ROOM);
        // In the room with prayFlick off, the tick sends nothing at all.
        assertTrue(tick().isEmpty());
        configure("prayFlick", true);
        // With prayFlick on, the orb is clicked twice in one tick.
        assertEquals(List.of(ORB_CLICK, ORB_CLICK), tick());
    }

    @Test
    public void drinkPotionDrinksPrayerAtAQuarterOnlyInTheRoom() {
        // Prayer 10 of 40 is a quarter, so the potion is due; 11 of 40 below is above a quarter
        // and no drink is sent.
        StandInGame.levels.put(Skill.PRAYER, 40);
        StandInGame.boostedLevels.put(Skill.PRAYER, 10);
        carry(new Item(141, "Prayer potion(2)", 1, "Drink"));
        // Outside the room the potion is not drunk, and the player walks instead.
        assertEquals(List.of("walk WorldPoint(x=1247, y=3739, plane=0) []"), tick());
        standAt(IN_ROOM);
        assertEquals(List.of(ORB_CLICK, "interact Prayer potion(2) [\"Drink\"]"), tick());

        StandInGame.boostedLevels.put(Skill.PRAYER, 11);
        assertEquals(List.of(ORB_CLICK), tick());
    }

    @Test
    public void specialAttackTurnsOnAtFullEnergyWhileAttacking() {
        standAt(IN_ROOM);
        StandInGame.specEnergy = 100;
        // Full energy alone sends nothing, because the player is not interacting with anyone.
        assertEquals(List.of(ORB_CLICK), tick());

        StandInGame.local.setInteracting(new Player("Other", IN_ROOM));
        StandInGame.specEnergy = 99;
        // At 99 energy nothing is sent; at 100 the special attack is toggled on, and once
        // specEnabled is true it is not toggled again.
        assertEquals(List.of(ORB_CLICK), tick());
        StandInGame.specEnergy = 100;
        assertEquals(List.of(ORB_CLICK, "toggle-spec true []"), tick());
        StandInGame.specEnabled = true;
        assertEquals(List.of(ORB_CLICK), tick());
    }

    @Test
    public void equipWeaponWieldsTheWeaponWhenNothingIsWielded() {
        carry(WEAPON);
        StandInGame.tileObjects.add(new TileObject(26711, "Bank booth", BY_BANK));
        // While the weapon is still wielded, the carried copy is ignored and the bank task runs.
        assertEquals(List.of("interact Bank booth [\"\"]"), tick());

        StandInGame.equipment.remove(EquipmentInventorySlot.WEAPON);
        assertEquals(List.of("interact Dragon scimitar [\"Wield\"]"), tick());
        assertEquals("Equipping weapon", plugin.getManager().getCurrentTask());
    }

    @Test
    public void switchWeaponWieldsTheConfiguredWeaponOnce() {
        StandInGame.tileObjects.add(new TileObject(26711, "Bank booth", BY_BANK));
        Item whip = new Item(4151, "Abyssal whip", 1, "Wield");
        carry(whip);
        configure("weapon", 4151);
        // Wielding records 4151 in the plugin at once, before the game swaps the items.
        assertEquals(List.of("interact Abyssal whip [\"Wield\"]"), tick());
        assertEquals(4151, plugin.getWeaponId());

        // the game swaps the two weapons
        StandInGame.inventory.set(0, WEAPON);
        StandInGame.equipment.put(EquipmentInventorySlot.WEAPON, whip);
        // After the swap the recorded id already matches the config, so no second wield is sent
        // and banking goes ahead.
        assertEquals(List.of("interact Bank booth [\"\"]"), tick());
    }

    @Test
    public void shamanWalkHopsWhenAnotherPlayerIsInTheRoom() {
        // A full setup without alching, so the player is not sent to the bank and the walk task
        // runs.
        carry(new Item(385, "Shark", 10), new Item(2448, "Superantipoison(4)", 1), new Item(8007, "Varrock teleport", 1),
                new Item(2444, "Ranging potion(4)", 1), new Item(2434, "Prayer potion(4)", 4));
        StandInGame.players.add(new Player("Other", IN_ROOM));
        StandInGame.currentWorld = 302;
        // World 303 is not members and 304 is not normal, and 302 is the current world. The hop
        // therefore skips 303 and 304 and goes to 305.
        StandInGame.worlds.addAll(List.of(new World(301, true, true), new World(302, true, true),
                new World(303, false, true), new World(304, true, false), new World(305, true, true)));
        assertEquals(List.of("hop 305 []"), tick());

        plugin.setPreferredWorld(303);
        // A preferred world is hopped to even though 303 is not members.
        assertEquals(List.of("hop 303 []"), tick());
        StandInGame.currentWorld = 303;
        // Once the current world is the preferred one, nothing is sent and the preference resets
        // to -1.
        assertTrue(tick().isEmpty());
        assertEquals(-1, plugin.getPreferredWorld());

        StandInGame.worlds.remove(4);
        // With 305 removed and 303 current, 304 is still not normal, so the search wraps round to
        // 301.
        assertEquals(List.of("hop 301 []"), tick());
    }

    @Test
    public void prayerRestoreTurnsQuickPrayersOffThenPraysAtTheAltar() {
        StandInGame.levels.put(Skill.PRAYER, 40);
        StandInGame.boostedLevels.put(Skill.PRAYER, 30);
        StandInGame.tileObjects.add(new TileObject(29240, "Altar", new WorldPoint(1255, 3745, 0)));
        StandInGame.quickPrayerEnabled = true;
        // pray flicking turns them off outside the room too
        assertEquals(List.of("quick-prayer false []", "quick-prayer false []"), tick());

        StandInGame.quickPrayerEnabled = false;
        // With quick prayers off and Prayer 30 of 40, the next tick prays at the altar.
        assertEquals(List.of("interact Altar [null, null]"), tick());
        assertEquals("Restoring Prayer", plugin.getManager().getCurrentTask());
    }

    @Test
    public void grabDwhPicksItUpInTheRoom() {
        // The hammer lies on the room entry tile, where the player stands.
        StandInGame.tileItems.add(new TileItem(13576, "Dragon warhammer", 1, ShamanHelper.ROOM_ENTRY_POINT, false));
        standAt(IN_ROOM);
        assertEquals(List.of(ORB_CLICK, "interact Dragon warhammer [null]"), tick());
        assertEquals("Grabbing DWH", plugin.getManager().getCurrentTask());
    }
}
