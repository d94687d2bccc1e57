package net.runelite.api;

/** Stand-in for the game client's chat message types. */
public enum ChatMessageType {
    GAMEMESSAGE
}
