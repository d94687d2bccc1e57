package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Setter;

/** Stand-in for the client's Overlay: something drawn over the game view on each frame. */
@Setter
public abstract class Overlay {
    private OverlayPosition position = OverlayPosition.DYNAMIC;

    public abstract Dimension render(Graphics2D graphics);
}
