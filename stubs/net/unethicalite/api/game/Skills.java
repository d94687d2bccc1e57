package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Skills: levels of the stand-in game, 1 where none is set. */
public final class Skills {
    private Skills() {
    }

    public static int getLevel(Skill skill) {
        return StandInGame.levels.getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill) {
        return StandInGame.boostedLevels.getOrDefault(skill, getLevel(skill));
    }
}
