package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameState;

/** Stand-in for the game client's GameStateChanged event. */
@Value
public class GameStateChanged {
    GameState gameState;
}
