package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's WidgetPackets: a widget click is logged. */
public final class WidgetPackets {
    private WidgetPackets() {
    }

    public static void widgetFirstOption(Widget widget) {
        StandInGame.act("widget", widget.getInfo());
    }
}
