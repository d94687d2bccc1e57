package net.runelite.api;

/** Stand-in for the game client's login and loading states. */
public enum GameState {
    LOADING,
    LOGGED_IN
}
