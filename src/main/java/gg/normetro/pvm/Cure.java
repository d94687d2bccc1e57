/*
 * Lists the poison cures a setup can take, each with the item id used to find it.
 */
package gg.normetro.pvm;

/**
 * Poison cures, four doses.
 */
public enum Cure {
    ANTIPOISON(2446),
    SUPERANTIPOISON(2448),
    ANTIDOTE_PLUS_PLUS(5952);

    private final int itemId;

    Cure(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
