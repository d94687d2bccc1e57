package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Player;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Players: the local player and the others, from the stand-in game. */
public final class Players {
    private Players() {
    }

    public static Player getLocal() {
        return StandInGame.local;
    }

    /** The nearest player that the filter takes, the local player included. */
    public static Player getNearest(Predicate<Player> filter) {
        List<Player> all = new ArrayList<>(StandInGame.players);
        all.add(StandInGame.local);
        return StandInGame.nearest(all, filter);
    }
}
