package net.unethicalite.api.game;

import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Prices: the stand-in game's item prices, 0 where none is set. */
public final class Prices {
    private Prices() {
    }

    public static int getItemPrice(int id) {
        return StandInGame.prices.getOrDefault(id, 0);
    }
}
