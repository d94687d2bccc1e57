/*
 * Checks the plugin's lifecycle. Start adds the info box and the overlay and records the wielded
 * weapon's id. Stop removes both, resets the id to -1 and ends tick handling, and a restart with
 * nothing wielded keeps -1. Other tests show a task stopping the plugin, game state events
 * reaching the plugin only while it runs, and the info box drawing onto an image unless paint is
 * disabled.
 */
package gg.normetro.pvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gg.normetro.pvm.overlay.ShamanInfoBox;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.GameState;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.StandInGame;

import org.junit.Test;

import shaman.tasks.ShamanOverlay;

public class SquireShamansPluginTest extends PluginTestBase {
    @Test
    public void startAddsBothOverlaysAndStopRemovesThemAndTheTicks() {
        List<Overlay> overlays = client.getInstance(OverlayManager.class).getOverlays();
        // Indexes 0 and 1 are checked, so the info box must be added before the overlay.
        assertEquals(2, overlays.size());
        assertTrue(overlays.get(0) instanceof ShamanInfoBox);
        assertTrue(overlays.get(1) instanceof ShamanOverlay);
        assertEquals(WEAPON.getId(), plugin.getWeaponId());
        // With nothing carried, the first tick walks to the bank point.
        assertEquals(List.of("walk WorldPoint(x=1247, y=3739, plane=0) []"), tick());

        pluginManager.stopPlugin(plugin);
        assertFalse(pluginManager.isPluginActive(plugin));
        assertTrue(overlays.isEmpty());
        assertEquals(-1, plugin.getWeaponId());
        // Once the plugin has stopped, a tick records no action, so its tick handler is no longer
        // registered.
        assertTrue(tick().isEmpty());
    }

    @Test
    public void thePluginRestartsWithNothingWielded() {
        pluginManager.stopPlugin(plugin);
        StandInGame.equipment.clear();
        pluginManager.startPlugin(plugin);
        assertTrue(pluginManager.isPluginActive(plugin));
        assertEquals(-1, plugin.getWeaponId());
    }

    @Test
    public void aTaskStopsThePlugin() {
        // With active set and the player in the room, the next tick's task stops the plugin and
        // clears the current task name.
        plugin.setActive(true);
        standAt(IN_ROOM);
        tick();
        assertFalse(pluginManager.isPluginActive(plugin));
        assertNull(plugin.getManager().getCurrentTask());
    }

    @Test
    public void registeredTaskHandlesEventsUntilThePluginStops() {
        plugin.setFinished(true);
        // LOGGED_IN leaves finished set; only LOADING clears it.
        eventBus.post(new GameStateChanged(GameState.LOGGED_IN));
        assertTrue(plugin.isFinished());
        eventBus.post(new GameStateChanged(GameState.LOADING));
        assertFalse(plugin.isFinished());

        // After stop the same LOADING event changes nothing, so the handler has been unregistered.
        pluginManager.stopPlugin(plugin);
        plugin.setFinished(true);
        eventBus.post(new GameStateChanged(GameState.LOADING));
        assertTrue(plugin.isFinished());
    }

    @Test
    public void infoBoxDrawsUnlessPaintIsDisabled() {
        ShamanInfoBox infoBox = (ShamanInfoBox) client.getInstance(OverlayManager.class).getOverlays().get(0);
        // A 300 by 300 ARGB image gives render a real Graphics2D to draw on.
        Graphics2D graphics = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        assertNotNull(infoBox.render(graphics));
        assertEquals(0, infoBox.getRatePerHour(0));

        plugin.setPaintDisabled(true);
        // render returns null once paint is disabled and an object before that.
        assertNull(infoBox.render(graphics));
    }
}
