package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Combat: poison, special attack and targets of the stand-in game. */
public final class Combat {
    private Combat() {
    }

    public static boolean isPoisoned() {
        return StandInGame.poisoned;
    }

    public static NPC getAttackableNPC(Predicate<NPC> filter) {
        return StandInGame.nearest(StandInGame.npcs, filter);
    }

    public static int getSpecEnergy() {
        return StandInGame.specEnergy;
    }

    public static boolean isSpecEnabled() {
        return StandInGame.specEnabled;
    }

    public static void toggleSpec() {
        // Only logs the toggle and leaves specEnabled as it was, unlike the client, where the
        // special attack is switched.
        StandInGame.act("toggle-spec", !StandInGame.specEnabled);
    }
}
