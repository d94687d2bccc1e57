/*
 * Lists the foods that can be eaten, each with the item id that inventory searches match.
 */
package gg.normetro.pvm;

/**
 * Foods to eat.
 */
public enum Food {
    SHARK(385),
    MONKFISH(7946),
    KARAMBWAN(3144);

    private final int foodId;

    Food(int foodId) {
        this.foodId = foodId;
    }

    public int getFoodId() {
        return foodId;
    }
}
