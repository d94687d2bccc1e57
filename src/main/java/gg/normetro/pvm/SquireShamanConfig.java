/*
 * Declares the plugin's settings, which RuneLite stores under the group squireshamans and keys by
 * each keyName; each default applies until the user sets a value. Enum settings choose the room,
 * food, cure, teleport item and range potion, ints set amounts and thresholds, and booleans switch
 * extra behaviour on.
 */
package gg.normetro.pvm;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import shaman.tasks.ShamanArea;

/**
 * The plugin's settings.
 */
@ConfigGroup("squireshamans")
public interface SquireShamanConfig extends Config {
    /**
     * SummonTask searches this room's area for the nearest tile clear of blasts, so the room also
     * bounds where dodging can walk.
     */
    @ConfigItem(keyName = "room", name = "Room", description = "The room to fight in")
    default ShamanArea room() {
        return ShamanArea.ROOM;
    }

    /**
     * EatFoodTask eats the first inventory item whose id equals this food's id.
     */
    @ConfigItem(keyName = "food", name = "Food", description = "The food to eat")
    default Food food() {
        return Food.SHARK;
    }

    @ConfigItem(keyName = "foodAmount", name = "Food amount", description = "How much food to take")
    default int foodAmount() {
        return 10;
    }

    @ConfigItem(keyName = "cure", name = "Cure", description = "The poison cure to take")
    default Cure cure() {
        return Cure.SUPERANTIPOISON;
    }

    /**
     * The keyName differs from the method name, and the stored key is the keyName, so changing it
     * drops any saved value.
     */
    @ConfigItem(keyName = "amountOfRemedies", name = "Cure amount", description = "How many poison cures to take")
    default int amountOfRemedies() {
        return 1;
    }

    @ConfigItem(keyName = "teleportItem", name = "Teleport", description = "The item to teleport out with")
    default TeleportItem teleportItem() {
        return TeleportItem.VARROCK_TELEPORT;
    }

    /**
     * DrinkPotionTask matches every dose id of the chosen potion, so partly drunk potions are used
     * too.
     */
    @ConfigItem(keyName = "rangePotion", name = "Range potion", description = "The range potion to drink")
    default RangePotion rangePotion() {
        return RangePotion.RANGING_POTION;
    }

    @ConfigItem(keyName = "rangePotionAmount", name = "Range potions", description = "How many range potions to take")
    default int rangePotionAmount() {
        return 1;
    }

    @ConfigItem(keyName = "prayerPotionAmount", name = "Prayer potions", description = "How many prayer potions to take")
    default int prayerPotionAmount() {
        return 4;
    }

    @ConfigItem(keyName = "boneCrusher", name = "Bonecrusher", description = "Take a bonecrusher necklace")
    default boolean boneCrusher() {
        return false;
    }

    @ConfigItem(keyName = "stamina", name = "Stamina", description = "Take a stamina potion")
    default boolean stamina() {
        return false;
    }

    @ConfigItem(keyName = "alch", name = "High alch", description = "Loot alchables and high alch them")
    default boolean alch() {
        return false;
    }

    @ConfigItem(keyName = "runePouch", name = "Rune pouch", description = "Take the alching runes in a rune pouch")
    default boolean runePouch() {
        return false;
    }

    /**
     * EquipWeaponTask wields the first inventory item whose id equals this value or the plugin's
     * weapon id, and only when the weapon slot is empty.
     */
    @ConfigItem(keyName = "weapon", name = "Weapon", description = "Item id of a weapon to fight with, -1 for the one wielded at start")
    default int weapon() {
        return -1;
    }

    @ConfigItem(keyName = "lootValue", name = "Loot value", description = "Cheap loot is worth this much at most")
    default int lootValue() {
        return 1000;
    }

    @ConfigItem(keyName = "prayFlick", name = "Pray flick", description = "Flick the quick prayers")
    default boolean prayFlick() {
        return false;
    }
}
