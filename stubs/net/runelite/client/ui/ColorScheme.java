package net.runelite.client.ui;

import java.awt.Color;

/** Stand-in for the client's colour scheme. */
public final class ColorScheme {
    public static final Color BRAND_ORANGE = new Color(220, 138, 0);
    public static final Color DARKER_GRAY_COLOR = new Color(30, 30, 30, 200);

    private ColorScheme() {
    }
}
