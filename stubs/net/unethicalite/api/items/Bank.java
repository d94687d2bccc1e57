package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.api.StandInGame;

/** Stand-in for the client's Bank: withdraws and deposits are logged for the items that are there to move. */
public final class Bank {
    private Bank() {
    }

    public static boolean isOpen() {
        return StandInGame.bankOpen;
    }

    /** Withdraws the amount of the first bank item that the filter takes, if there is one. */
    public static void withdraw(Predicate<Item> filter, int amount) {
        StandInGame.bank.stream().filter(filter).findFirst()
                .ifPresent(item -> StandInGame.act("withdraw", item.getName(), amount));
    }

    /** Withdraws all of the first bank item that the filter takes, if there is one. */
    public static void withdrawAll(Predicate<Item> filter) {
        StandInGame.bank.stream().filter(filter).findFirst()
                .ifPresent(item -> StandInGame.act("withdraw-all", item.getName()));
    }

    /** Deposits all of each inventory item that the filter takes, once an item id. */
    public static void depositAll(Predicate<Item> filter) {
        Inventory.getAll(filter).stream()
                .filter(item -> Inventory.getFirst(first -> first.getId() == item.getId()) == item)
                .forEach(item -> StandInGame.act("deposit-all", item.getName()));
    }
}
