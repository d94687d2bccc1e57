/*
 * Draws a red outline over each tile in every tile set ShamanHelper reports. Each world tile is
 * turned into a local point and then into that tile's polygon on the canvas.
 */
package shaman.tasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;

/**
 * Outlines the tiles of the spawns' blast areas on the game view.
 */
public class ShamanOverlay extends Overlay {
    private final Client client;
    private final ShamanHelper helper;

    @Inject
    public ShamanOverlay(Client client, ShamanHelper helper) {
        this.client = client;
        this.helper = helper;
        // DYNAMIC lets the overlay draw at scene positions rather than in a fixed panel slot.
        setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        for (List<WorldPoint> area : helper.getNpcTileSets()) {
            for (WorldPoint tile : area) {
                LocalPoint point = LocalPoint.fromWorld(client, tile);
                // fromWorld gives null for tiles that can't be placed in the local scene; those
                // can't be drawn, so they are skipped.
                if (point == null) {
                    continue;
                }
                Polygon polygon = Perspective.getCanvasTilePoly(client, point);
                OverlayUtil.renderPolygon(graphics, polygon, Color.RED);
            }
        }
        // Returning null reports no fixed size, since the drawing follows the scene.
        return null;
    }
}
