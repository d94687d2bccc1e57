package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.pvm.SquireShamansPlugin;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.StandInGame;

/**
 * The example start: does the stand-in client's part. Loads and starts the plugin, sets a small game
 * (the player by a bank booth, a weapon wielded, nothing else), posts game ticks and prints after each
 * the plugin's current task and its new actions, then draws the added overlays into target/overlays.png.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Injector client = Guice.createInjector(new ClientModule());
        StandInGame.reset();
        StandInGame.local = new Player("Player", new WorldPoint(1250, 3740, 0));
        StandInGame.tileObjects.add(new TileObject(26711, "Bank booth", new WorldPoint(1248, 3739, 0)));
        StandInGame.equipment.put(EquipmentInventorySlot.WEAPON, new Item(4587, "Dragon scimitar", 1, "Wield"));
        StandInGame.bank.add(new Item(385, "Shark", 500, "Eat"));

        PluginManager pluginManager = client.getInstance(PluginManager.class);
        SquireShamansPlugin plugin = pluginManager.loadPlugin(SquireShamansPlugin.class);
        pluginManager.startPlugin(plugin);
        EventBus eventBus = client.getInstance(EventBus.class);
        for (int tick = 1; tick <= 4; tick++) {
            int seen = StandInGame.actions.size();
            eventBus.post(new GameTick());
            System.out.println("tick " + tick + ": current task " + plugin.getManager().getCurrentTask()
                    + ", actions " + StandInGame.actions.subList(seen, StandInGame.actions.size()));
            // the bank booth was clicked: the bank is open from now on
            StandInGame.bankOpen = true;
        }

        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
        for (Overlay overlay : client.getInstance(OverlayManager.class).getOverlays()) {
            Graphics2D graphics = image.createGraphics();
            overlay.render(graphics);
            graphics.dispose();
        }
        File file = new File("target/overlays.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("overlays drawn into " + file);
        pluginManager.stopPlugin(plugin);
    }
}
