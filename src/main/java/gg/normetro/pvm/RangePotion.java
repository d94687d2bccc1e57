package gg.normetro.pvm;

/**
 * Range potions: the four-dose id first, then the fewer doses.
 */
public enum RangePotion {
    RANGING_POTION(2444, 169, 171, 173),
    BASTION_POTION(22461, 22464, 22467, 22470);

    private final int[] doseIds;

    RangePotion(int... doseIds) {
        this.doseIds = doseIds;
    }

    public int getItemId() {
        return doseIds[0];
    }

    public int[] getDoseIds() {
        return doseIds;
    }
}
