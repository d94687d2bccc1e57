package net.runelite.client.ui.overlay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/** Stand-in for the client's OverlayUtil: outlines a shape and fills it faintly. */
public final class OverlayUtil {
    private OverlayUtil() {
    }

    public static void renderPolygon(Graphics2D graphics, Shape shape, Color color) {
        graphics.setColor(color);
        graphics.setStroke(new BasicStroke(2));
        graphics.draw(shape);
        graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
        graphics.fill(shape);
    }
}
