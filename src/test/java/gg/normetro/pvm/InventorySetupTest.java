/*
 * Checks how the plugin compares the inventory with the setup built from the settings. At the bank
 * it deposits items that no setup entry covers and withdraws what each entry lacks. A full match
 * walks to the chosen room, and one stray item sends the player back to the bank. Each test sets
 * config keys and fills StandInGame's inventory, bank and objects, then compares the actions that
 * one tick() records.
 */
package gg.normetro.pvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

import org.junit.Test;

import shaman.tasks.ShamanHelper;

/**
 * The inventory setup that ShamanHelper builds from the settings, as the bank and walk tasks use it.
 */
public class InventorySetupTest extends PluginTestBase {
    /**
     * Carried only while alching is on; the bank test expects both to be withdrawn whole with
     * withdraw-all.
     */
    private static final Item FIRE_RUNES = new Item(554, "Fire rune", 300);
    private static final Item NATURE_RUNES = new Item(561, "Nature rune", 60);

    /** Exactly the default setup, with alching's runes. */
    private static void carrySetup() {
        // Two separate unstacked sharks, matching foodAmount 2, which each caller sets before
        // calling this.
        for (int i = 0; i < 2; i++) {
            carry(new Item(385, "Shark", 1, "Eat"));
        }
        carry(new Item(2448, "Superantipoison(4)", 1, "Drink"), new Item(8007, "Varrock teleport", 1, "Break"),
                new Item(2444, "Ranging potion(4)", 1, "Drink"), new Item(2434, "Prayer potion(4)", 4, "Drink"),
                FIRE_RUNES, NATURE_RUNES);
    }

    @Test
    public void bankingDepositsWhatNoEntryCoversAndWithdrawsWhatEachLacks() {
        configure("foodAmount", 3);
        configure("alch", true);
        configure("stamina", true);
        StandInGame.tileObjects.add(new TileObject(26711, "Bank booth", BY_BANK));
        StandInGame.bankOpen = true;
        // One shark of the three wanted, Bones that no entry covers, and prayer potions already at
        // four.
        carry(new Item(385, "Shark", 1, "Eat"), new Item(526, "Bones", 1, "Bury"), new Item(2434, "Prayer potion(4)", 4));
        StandInGame.bank.addAll(List.of(new Item(385, "Shark", 100), new Item(2448, "Superantipoison(4)", 10),
                new Item(8007, "Varrock teleport", 10), new Item(2444, "Ranging potion(4)", 10),
                new Item(12625, "Stamina potion(4)", 10), FIRE_RUNES, NATURE_RUNES));

        // Trace: foodAmount 3 minus the one carried shark gives Shark [2], and stamina true adds
        // one stamina potion. The four prayer potions already match and take nothing, and the
        // Bones deposit comes before every withdraw.
        assertEquals(List.of("deposit-all Bones []", "withdraw Shark [2]", "withdraw Superantipoison(4) [1]",
                "withdraw Varrock teleport [1]", "withdraw Ranging potion(4) [1]", "withdraw Stamina potion(4) [1]",
                "withdraw-all Fire rune []", "withdraw-all Nature rune []"), tick());
    }

    @Test
    public void aMatchingInventoryWalksToTheConfiguredRoom() {
        configure("foodAmount", 2);
        configure("alch", true);
        carrySetup();
        assertEquals(List.of("walk " + ShamanHelper.ROOM_ENTRY_POINT + " []"), tick());

        // Changing the room setting moves the walk target from ROOM_ENTRY_POINT to
        // WEST_ENTRY_POINT on the very next tick.
        configure("room", "WEST");
        assertEquals(List.of("walk " + ShamanHelper.WEST_ENTRY_POINT + " []"), tick());
        assertEquals("Walking to shamans", plugin.getManager().getCurrentTask());
    }

    @Test
    public void anItemNoEntryCoversSendsThePlayerToTheBank() {
        configure("foodAmount", 2);
        configure("alch", true);
        carrySetup();
        carry(new Item(526, "Bones", 1, "Bury"));
        // With no bank booth in the object list, the bank task walks to this fixed point; once a
        // booth is added it interacts with it instead.
        assertEquals(List.of("walk WorldPoint(x=1247, y=3739, plane=0) []"), tick());

        StandInGame.tileObjects.add(new TileObject(26711, "Bank booth", new WorldPoint(1247, 3730, 0)));
        assertEquals(List.of("interact Bank booth [\"\"]"), tick());
        assertEquals("Banking", plugin.getManager().getCurrentTask());
        // While the player is moving, the bank task sends nothing, so the booth is not clicked
        // again on every tick.
        StandInGame.local.setMoving(true);
        assertTrue(tick().isEmpty());
    }
}
