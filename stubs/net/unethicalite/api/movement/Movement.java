package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Movement: a walk is logged, never walked; the rest reads the stand-in game. */
public final class Movement {
    private Movement() {
    }

    public static boolean walkTo(WorldPoint point) {
        StandInGame.act("walk", point);
        return true;
    }

    /** A new walk is due while the local player stands still. */
    public static boolean shouldWalk() {
        return !StandInGame.local.isMoving();
    }

    public static boolean isStaminaBoosted() {
        return StandInGame.staminaBoosted;
    }

    public static int getRunEnergy() {
        return StandInGame.runEnergy;
    }
}
