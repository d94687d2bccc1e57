package net.runelite.api.widgets;

import lombok.Value;

/** Stand-in for the game client's Widget: an interface component. */
@Value
public class Widget {
    WidgetInfo info;
}
