package net.runelite.api;

/** Stand-in for the game client's menu actions. */
public enum MenuAction {
    WIDGET_TARGET_ON_WIDGET(32);

    private final int id;

    MenuAction(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
