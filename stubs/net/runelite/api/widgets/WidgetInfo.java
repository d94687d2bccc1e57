package net.runelite.api.widgets;

/** Stand-in for the game client's widget ids: a group and a child, packed into one id. */
public enum WidgetInfo {
    INVENTORY(149, 0),
    MINIMAP_QUICK_PRAYER_ORB(160, 19),
    PRAYER_PROTECT_FROM_MISSILES(541, 24);

    private final int id;

    WidgetInfo(int group, int child) {
        this.id = group << 16 | child;
    }

    public int getId() {
        return id;
    }
}
