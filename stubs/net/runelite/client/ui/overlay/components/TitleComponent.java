package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import lombok.Builder;
import lombok.Setter;

/** Stand-in for the client's TitleComponent: one line of text, centred. */
@Builder
@Setter
public class TitleComponent implements LayoutableRenderableEntity {
    private String text;
    @Builder.Default
    private Color color = Color.WHITE;
    @Builder.Default
    private Dimension preferredSize = new Dimension();

    @Override
    public Dimension render(Graphics2D graphics) {
        String shown = text == null ? "" : text;
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(color);
        // Draws the plain text without the shadow that RuneLite's own TitleComponent draws behind
        // it.
        graphics.drawString(shown, (preferredSize.width - metrics.stringWidth(shown)) / 2, metrics.getAscent());
        return new Dimension(preferredSize.width, metrics.getHeight());
    }
}
