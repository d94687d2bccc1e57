package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.ColorScheme;

/**
 * Stand-in for the client's PanelComponent: its children stacked one under another on a dark
 * background, inside a border (x left, y top, width right, height bottom).
 */
@Setter
public class PanelComponent implements LayoutableRenderableEntity {
    @Getter
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension(129, 0);

    @Override
    public Dimension render(Graphics2D graphics) {
        int inner = preferredSize.width - border.x - border.width;
        // The background assumes each child is one font line high; the client's PanelComponent
        // sizes it from what its children render.
        int height = border.y + border.height + children.size() * graphics.getFontMetrics().getHeight();
        graphics.setColor(ColorScheme.DARKER_GRAY_COLOR);
        graphics.fillRect(0, 0, preferredSize.width, height);
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            child.setPreferredSize(new Dimension(inner, 0));
            graphics.translate(border.x, y);
            int lineHeight = child.render(graphics).height;
            graphics.translate(-border.x, -y);
            y += lineHeight;
        }
        return new Dimension(preferredSize.width, height);
    }
}
