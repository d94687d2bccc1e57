package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

/**
 * Stand-in for the game client's projection: a plain top-down view with the local player's
 * tile centred at (CENTER, CENTER) on the canvas and TILE pixels a tile, north up.
 */
public final class Perspective {
    public static final int TILE = 32;
    public static final int CENTER = 256;

    private Perspective() {
    }

    public static Polygon getCanvasTilePoly(Client client, LocalPoint point) {
        int left = CENTER + point.getX() * TILE - TILE / 2;
        int top = CENTER - point.getY() * TILE - TILE / 2;
        return new Polygon(new int[] {left, left + TILE, left + TILE, left},
                new int[] {top, top, top + TILE, top + TILE}, 4);
    }
}
