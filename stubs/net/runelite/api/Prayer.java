package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

/** Stand-in for the game client's prayers. */
public enum Prayer {
    /**
     * Only this prayer is defined, whereas the client's enum lists every prayer.
     */
    PROTECT_FROM_MISSILES(WidgetInfo.PRAYER_PROTECT_FROM_MISSILES);

    private final WidgetInfo widgetInfo;

    Prayer(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }
}
