package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

/** Stand-in for the game client's ChatMessage event. */
@Value
public class ChatMessage {
    ChatMessageType type;
    String message;
}
