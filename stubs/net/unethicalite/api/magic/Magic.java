package net.unethicalite.api.magic;

import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Magic: a cast is logged. */
public final class Magic {
    private Magic() {
    }

    public static void cast(SpellBook.Standard spell) {
        StandInGame.act("cast", spell);
    }
}
