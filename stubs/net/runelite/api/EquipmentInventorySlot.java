package net.runelite.api;

/** Stand-in for the game client's equipment slots. */
public enum EquipmentInventorySlot {
    WEAPON
}
