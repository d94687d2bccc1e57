package gg.normetro.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * The items the inventory should hold, and the bank trip that brings it there.
 */
public class InventorySetup {
    /** Amount of an entry that takes all of its item the bank holds. */
    private static final int ALL = -1;

    private final List<Predicate<Item>> filters = new ArrayList<>();
    private final List<Integer> amounts = new ArrayList<>();

    public InventorySetup add(int id, int amount) {
        return add(item -> item.getId() == id, amount);
    }

    public InventorySetup add(Predicate<Item> filter, int amount) {
        filters.add(filter);
        amounts.add(amount);
        return this;
    }

    /**
     * Adds all of the item that the bank holds, as for runes.
     */
    public InventorySetup add(int id) {
        return add(id, ALL);
    }

    /**
     * @return true when the inventory holds every entry's amount, some of an all-of entry, and nothing that no entry covers
     */
    public boolean matchesInventory() {
        if (!Inventory.getAll(item -> !isCovered(item)).isEmpty()) {
            return false;
        }
        for (int i = 0; i < filters.size(); i++) {
            int held = count(filters.get(i));
            if (amounts.get(i) == ALL ? held == 0 : held < amounts.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With the bank open: deposits what no entry covers, then withdraws what each entry lacks.
     */
    public void withdraw() {
        Bank.depositAll(item -> !isCovered(item));
        for (int i = 0; i < filters.size(); i++) {
            int held = count(filters.get(i));
            if (amounts.get(i) == ALL) {
                if (held == 0) {
                    Bank.withdrawAll(filters.get(i));
                }
            } else if (held < amounts.get(i)) {
                Bank.withdraw(filters.get(i), amounts.get(i) - held);
            }
        }
    }

    private boolean isCovered(Item item) {
        return filters.stream().anyMatch(filter -> filter.test(item));
    }

    private static int count(Predicate<Item> filter) {
        return Inventory.getAll(filter).stream().mapToInt(Item::getQuantity).sum();
    }
}
