package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

/** Stand-in for the client's spell books. */
public final class SpellBook {
    private SpellBook() {
    }

    /** Spells of the standard book: a spell can be cast at its Magic level with its runes in the inventory. */
    public enum Standard {
        HIGH_LEVEL_ALCHEMY(55, 554, 5, 561, 1);

        private final int level;
        private final int[] runes;

        Standard(int level, int... runes) {
            this.level = level;
            this.runes = runes;
        }

        /** runes holds pairs of rune id and amount. */
        public boolean canCast() {
            if (Skills.getBoostedLevel(Skill.MAGIC) < level) {
                return false;
            }
            for (int i = 0; i < runes.length; i += 2) {
                int rune = runes[i];
                if (Inventory.getAll(item -> item.getId() == rune).stream().mapToInt(item -> item.getQuantity()).sum() < runes[i + 1]) {
                    return false;
                }
            }
            return true;
        }
    }
}
