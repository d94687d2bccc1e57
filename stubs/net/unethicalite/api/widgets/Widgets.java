package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

/** Stand-in for the client's Widgets: every widget of the stand-in client is open. */
public final class Widgets {
    private Widgets() {
    }

    public static Widget get(WidgetInfo info) {
        return new Widget(info);
    }
}
