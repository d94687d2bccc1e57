/*
 * Checks the task manager's order. Tasks run by priority within one tick, a non-blocking task lets
 * later ones run, and a blocking task that acts ends the tick. A task's sleep skips the next
 * ticks. getCurrentTask names the task that acted last in the tick.
 */
package gg.normetro.pvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.StandInGame;

import org.junit.Test;

public class TaskManagerTest extends PluginTestBase {
    private static final String ORB_CLICK = "widget MINIMAP_QUICK_PRAYER_ORB []";

    @Test
    public void tasksRunByPriorityAndABlockingTaskEndsTheTick() {
        standAt(IN_ROOM);
        // Hitpoints 5 of 10 makes eating due; raising it to 6 below stops eating and lets drinking
        // run.
        StandInGame.levels.put(Skill.HITPOINTS, 10);
        StandInGame.boostedLevels.put(Skill.HITPOINTS, 5);
        // Ranged at 70 with no boost makes the ranging potion due; a boost to 74 below stops it.
        StandInGame.levels.put(Skill.RANGED, 70);
        carry(new Item(385, "Shark", 1, "Eat"), new Item(169, "Ranging potion(3)", 1, "Drink"));

        // pray flicking does not block; eating (listed after drinking, but of higher priority) does
        assertEquals(List.of(ORB_CLICK, "interact Shark [\"Eat\"]"), tick());
        assertEquals("Eating", plugin.getManager().getCurrentTask());

        StandInGame.boostedLevels.put(Skill.HITPOINTS, 6);
        assertEquals(List.of(ORB_CLICK, "interact Ranging potion(3) [\"Drink\"]"), tick());
        assertEquals("Drinking potions", plugin.getManager().getCurrentTask());

        StandInGame.boostedLevels.put(Skill.RANGED, 74);
        assertEquals(List.of(ORB_CLICK), tick());
        assertEquals("Pray Flicking", plugin.getManager().getCurrentTask());
    }

    @Test
    public void sleepSkipsTheNextTicks() {
        StandInGame.tileObjects.add(new TileObject(26711, "Bank booth", BY_BANK));
        StandInGame.bankOpen = true;
        StandInGame.bank.add(new Item(385, "Shark", 100, "Eat"));

        // After the withdraw, the next two ticks are skipped by the bank task's sleep, and the
        // fourth tick withdraws again.
        assertEquals(List.of("withdraw Shark [10]"), tick());
        assertTrue(tick().isEmpty());
        assertTrue(tick().isEmpty());
        assertEquals(List.of("withdraw Shark [10]"), tick());
    }
}
