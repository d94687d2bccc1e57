package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.StandInGame;
import net.unethicalite.api.game.Skills;

/** Stand-in for the client's Prayers: prayer state of the stand-in game; a toggle is logged. */
public final class Prayers {
    private Prayers() {
    }

    public static boolean isEnabled(Prayer prayer) {
        return StandInGame.prayers.contains(prayer);
    }

    public static boolean isQuickPrayerEnabled() {
        return StandInGame.quickPrayerEnabled;
    }

    public static void toggleQuickPrayer(boolean enabled) {
        StandInGame.act("quick-prayer", enabled);
    }

    /** Prayer points are the boosted Prayer level. */
    public static int getPoints() {
        return Skills.getBoostedLevel(Skill.PRAYER);
    }
}
