package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import lombok.Builder;
import lombok.Setter;

/** Stand-in for the client's LineComponent: a text on the left and one on the right of a line. */
@Builder
@Setter
public class LineComponent implements LayoutableRenderableEntity {
    private String left;
    private String right;
    @Builder.Default
    private Dimension preferredSize = new Dimension();

    @Override
    public Dimension render(Graphics2D graphics) {
        String shownLeft = left == null ? "" : left;
        String shownRight = right == null ? "" : right;
        FontMetrics metrics = graphics.getFontMetrics();
        // Always white and never wrapped, unlike the client's LineComponent, which takes left and
        // right colours.
        graphics.setColor(Color.WHITE);
        graphics.drawString(shownLeft, 0, metrics.getAscent());
        graphics.drawString(shownRight, preferredSize.width - metrics.stringWidth(shownRight), metrics.getAscent());
        return new Dimension(preferredSize.width, metrics.getHeight());
    }
}
