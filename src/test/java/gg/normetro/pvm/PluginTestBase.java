/*
 * Base for the plugin tests. Before each test it resets StandInGame, puts the local player at
 * BY_BANK wielding WEAPON, builds a Guice injector from ClientModule, and loads and starts
 * SquireShamansPlugin through its PluginManager. After each test it stops the plugin. Subclasses
 * then change StandInGame state and config, call tick(), and compare the returned action list.
 */
package gg.normetro.pvm;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.ClientModule;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.StandInGame;

import org.junit.After;
import org.junit.Before;

import shaman.tasks.ShamanHelper;

/**
 * Starts the plugin the way the client does, on a stand-in game: the player by the bank with a weapon wielded.
 */
public abstract class PluginTestBase {
    protected static final WorldPoint BY_BANK = new WorldPoint(1250, 3740, 0);
    /**
     * The room's entry point, used as the player's tile when a test puts the player inside the
     * room.
     */
    protected static final WorldPoint IN_ROOM = ShamanHelper.ROOM_ENTRY_POINT;
    protected static final Item WEAPON = new Item(4587, "Dragon scimitar", 1, "Wield");

    protected Injector client;
    protected PluginManager pluginManager;
    protected EventBus eventBus;
    protected SquireShamansPlugin plugin;

    @Before
    public void startPlugin() throws Exception {
        // Reset comes first, so no state left by the previous test survives into the player and
        // weapon set below.
        StandInGame.reset();
        StandInGame.local = new Player("Player", BY_BANK);
        // Set before the plugin starts, so start records WEAPON's id as the plugin's weapon id.
        StandInGame.equipment.put(EquipmentInventorySlot.WEAPON, WEAPON);
        client = Guice.createInjector(new ClientModule());
        pluginManager = client.getInstance(PluginManager.class);
        eventBus = client.getInstance(EventBus.class);
        plugin = pluginManager.loadPlugin(SquireShamansPlugin.class);
        pluginManager.startPlugin(plugin);
    }

    @After
    public void stopPlugin() {
        pluginManager.stopPlugin(plugin);
    }

    /** Posts a game tick and returns the actions the plugin took in it. */
    protected List<String> tick() {
        // Only actions added after this index are returned, so earlier ticks never show up in the
        // result. subList is a view, so it is copied into a new list.
        int seen = StandInGame.actions.size();
        eventBus.post(new GameTick());
        return new ArrayList<>(StandInGame.actions.subList(seen, StandInGame.actions.size()));
    }

    protected void configure(String key, Object value) {
        // Every key is written to the squireshamans group, the group the plugin's config is read
        // from in these tests.
        client.getInstance(ConfigManager.class).setConfiguration("squireshamans", key, value);
    }

    protected static void standAt(WorldPoint point) {
        StandInGame.local.setWorldLocation(point);
    }

    protected static void carry(Item... items) {
        StandInGame.inventory.addAll(List.of(items));
    }
}
