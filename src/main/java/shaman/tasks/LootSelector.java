/*
 * Picks which item stacks to take from the ground and which inventory stack is worth least. When
 * the class loads, a static initializer fills a table of ints, uses it to size and index a table
 * of strings returned by three decoding helpers, and then copies entries into the alch, loot and
 * special name lists. getBestGroundItem searches ground items inside the helper's current room
 * area, getBestInventoryItem finds the cheapest inventory stack by the itemValues map, and
 * isWorthMore compares an inventory stack with a ground stack using that same map. The int table
 * has to be built before the string table and both before the lists, because every size, index and
 * key length comes from it. After loading, the static tables are only read; the one mutable
 * instance state is the looting flag.
 */
package shaman.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Setter;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

/**
 * Under Guice singleton scope an injector hands out one instance, so every class that injects this
 * selector sees the same looting flag.
 */
@Singleton
public class LootSelector {

    /**
     * Supplies the current room, whose area bounds the ground item search in getBestGroundItem.
     */
    private final ShamanHelper context;

    /**
     * Lombok generates setLooting for this flag, and isLooting below reads it back; nothing else
     * in this class reads or writes it.
     */
    @Setter
    private boolean looting;

    /**
     * Read only for its alch switch, which decides whether names in alchItems can be chosen as
     * ground loot.
     */
    private final SquireShamanConfig config;

    /**
     * Built from three string table entries at class load; isSpecialItem and canLoot test ground
     * item names against it.
     */
    private static final List<String> specialNames;

    /**
     * Maps an item name to a per-item value, multiplied by quantity in isWorthMore and
     * getBestInventoryItem; getBestGroundItem ranks by the Prices lookup instead.
     */
    private static final HashMap<String, Integer> itemValues;

    /**
     * Every array size, array index, key length and cipher mode in this class comes from this
     * table, so it has to be filled before anything else in the static initializer runs.
     */
    private static int[] intTable;

    /**
     * Holds the decoded strings; slots are filled at indices taken from intTable, and a helper
     * that catches a failure leaves null in its slot.
     */
    private static String[] stringTable;

    //Decodes the string table, then builds the item name lists from it
    static {
        // Has to come first, since initStringTable takes its array length and every index from
        // intTable, and the decoding helpers read key lengths and cipher modes from it too.
        initIntTable();
        // Has to run before the lists are built, because each list element is copied out of
        // stringTable.
        initStringTable();
        // The array length and each target slot come from intTable, and so does the source index
        // in stringTable; a slot that no assignment reaches stays null.
        String[] alchNames = new String[intTable[2]];
        alchNames[intTable[1]] = stringTable[intTable[3]];
        alchNames[intTable[0]] = stringTable[intTable[4]];
        alchNames[intTable[3]] = stringTable[intTable[5]];
        alchNames[intTable[4]] = stringTable[intTable[6]];
        alchNames[intTable[5]] = stringTable[intTable[7]];
        alchNames[intTable[6]] = stringTable[intTable[8]];
        alchNames[intTable[7]] = stringTable[intTable[9]];
        alchNames[intTable[8]] = stringTable[intTable[10]];
        alchNames[intTable[9]] = stringTable[intTable[11]];
        alchNames[intTable[10]] = stringTable[intTable[12]];
        alchNames[intTable[11]] = stringTable[intTable[13]];
        alchNames[intTable[12]] = stringTable[intTable[2]];
        alchNames[intTable[13]] = stringTable[intTable[14]];
        // Arrays.asList wraps the array in a fixed-size list backed by it, so the list cannot grow
        // or shrink.
        alchItems = Arrays.asList(alchNames);
        // intTable[15] gives this array's length, and the same entry is reused below as a
        // stringTable index, so altering that table entry changes both.
        String[] lootNames = new String[intTable[15]];
        lootNames[intTable[1]] = stringTable[intTable[16]];
        lootNames[intTable[0]] = stringTable[intTable[17]];
        lootNames[intTable[3]] = stringTable[intTable[18]];
        lootNames[intTable[4]] = stringTable[intTable[19]];
        lootNames[intTable[5]] = stringTable[intTable[20]];
        lootNames[intTable[6]] = stringTable[intTable[21]];
        lootNames[intTable[7]] = stringTable[intTable[22]];
        lootNames[intTable[8]] = stringTable[intTable[23]];
        lootNames[intTable[9]] = stringTable[intTable[24]];
        lootNames[intTable[10]] = stringTable[intTable[25]];
        lootNames[intTable[11]] = stringTable[intTable[26]];
        lootNames[intTable[12]] = stringTable[intTable[27]];
        lootNames[intTable[13]] = stringTable[intTable[28]];
        lootNames[intTable[2]] = stringTable[intTable[29]];
        lootNames[intTable[14]] = stringTable[intTable[30]];
        lootNames[intTable[16]] = stringTable[intTable[31]];
        lootNames[intTable[17]] = stringTable[intTable[32]];
        lootNames[intTable[18]] = stringTable[intTable[33]];
        lootNames[intTable[19]] = stringTable[intTable[34]];
        lootNames[intTable[20]] = stringTable[intTable[35]];
        lootNames[intTable[21]] = stringTable[intTable[36]];
        lootNames[intTable[22]] = stringTable[intTable[37]];
        lootNames[intTable[23]] = stringTable[intTable[38]];
        lootNames[intTable[24]] = stringTable[intTable[39]];
        lootNames[intTable[25]] = stringTable[intTable[40]];
        lootNames[intTable[26]] = stringTable[intTable[41]];
        lootNames[intTable[27]] = stringTable[intTable[42]];
        lootNames[intTable[28]] = stringTable[intTable[43]];
        lootNames[intTable[29]] = stringTable[intTable[44]];
        lootNames[intTable[30]] = stringTable[intTable[45]];
        lootNames[intTable[31]] = stringTable[intTable[46]];
        lootNames[intTable[32]] = stringTable[intTable[47]];
        lootNames[intTable[33]] = stringTable[intTable[48]];
        lootNames[intTable[34]] = stringTable[intTable[49]];
        lootNames[intTable[35]] = stringTable[intTable[50]];
        lootNames[intTable[36]] = stringTable[intTable[51]];
        lootNames[intTable[37]] = stringTable[intTable[52]];
        lootNames[intTable[38]] = stringTable[intTable[53]];
        lootNames[intTable[39]] = stringTable[intTable[54]];
        lootNames[intTable[40]] = stringTable[intTable[55]];
        lootNames[intTable[41]] = stringTable[intTable[56]];
        lootNames[intTable[42]] = stringTable[intTable[57]];
        lootNames[intTable[43]] = stringTable[intTable[58]];
        lootNames[intTable[44]] = stringTable[intTable[59]];
        lootNames[intTable[45]] = stringTable[intTable[60]];
        lootNames[intTable[46]] = stringTable[intTable[61]];
        lootNames[intTable[47]] = stringTable[intTable[62]];
        lootNames[intTable[48]] = stringTable[intTable[63]];
        lootNames[intTable[49]] = stringTable[intTable[64]];
        lootNames[intTable[50]] = stringTable[intTable[65]];
        lootNames[intTable[51]] = stringTable[intTable[66]];
        lootNames[intTable[52]] = stringTable[intTable[67]];
        lootNames[intTable[53]] = stringTable[intTable[68]];
        lootNames[intTable[54]] = stringTable[intTable[69]];
        lootNames[intTable[55]] = stringTable[intTable[70]];
        lootNames[intTable[56]] = stringTable[intTable[71]];
        lootNames[intTable[57]] = stringTable[intTable[72]];
        lootNames[intTable[58]] = stringTable[intTable[73]];
        lootNames[intTable[59]] = stringTable[intTable[74]];
        lootNames[intTable[60]] = stringTable[intTable[75]];
        lootNames[intTable[61]] = stringTable[intTable[76]];
        lootNames[intTable[62]] = stringTable[intTable[77]];
        lootNames[intTable[63]] = stringTable[intTable[78]];
        lootNames[intTable[64]] = stringTable[intTable[79]];
        lootNames[intTable[65]] = stringTable[intTable[80]];
        lootNames[intTable[66]] = stringTable[intTable[81]];
        lootNames[intTable[67]] = stringTable[intTable[82]];
        lootNames[intTable[68]] = stringTable[intTable[83]];
        lootNames[intTable[69]] = stringTable[intTable[84]];
        lootNames[intTable[70]] = stringTable[intTable[85]];
        lootNames[intTable[71]] = stringTable[intTable[86]];
        lootNames[intTable[72]] = stringTable[intTable[87]];
        lootNames[intTable[73]] = stringTable[intTable[88]];
        lootNames[intTable[74]] = stringTable[intTable[89]];
        lootNames[intTable[75]] = stringTable[intTable[90]];
        lootNames[intTable[76]] = stringTable[intTable[91]];
        lootNames[intTable[77]] = stringTable[intTable[92]];
        lootNames[intTable[78]] = stringTable[intTable[93]];
        lootNames[intTable[79]] = stringTable[intTable[94]];
        lootNames[intTable[80]] = stringTable[intTable[95]];
        lootNames[intTable[81]] = stringTable[intTable[96]];
        lootNames[intTable[82]] = stringTable[intTable[97]];
        lootNames[intTable[83]] = stringTable[intTable[98]];
        lootNames[intTable[84]] = stringTable[intTable[99]];
        lootNames[intTable[85]] = stringTable[intTable[100]];
        lootNames[intTable[86]] = stringTable[intTable[101]];
        lootNames[intTable[87]] = stringTable[intTable[102]];
        lootNames[intTable[88]] = stringTable[intTable[103]];
        lootNames[intTable[89]] = stringTable[intTable[104]];
        lootNames[intTable[90]] = stringTable[intTable[105]];
        lootNames[intTable[91]] = stringTable[intTable[106]];
        lootNames[intTable[92]] = stringTable[intTable[107]];
        lootNames[intTable[93]] = stringTable[intTable[108]];
        lootNames[intTable[94]] = stringTable[intTable[109]];
        lootNames[intTable[95]] = stringTable[intTable[110]];
        lootNames[intTable[96]] = stringTable[intTable[111]];
        lootNames[intTable[97]] = stringTable[intTable[112]];
        lootNames[intTable[98]] = stringTable[intTable[113]];
        lootNames[intTable[99]] = stringTable[intTable[114]];
        lootNames[intTable[100]] = stringTable[intTable[115]];
        lootNames[intTable[101]] = stringTable[intTable[116]];
        lootNames[intTable[102]] = stringTable[intTable[117]];
        lootNames[intTable[103]] = stringTable[intTable[118]];
        lootNames[intTable[104]] = stringTable[intTable[119]];
        lootNames[intTable[105]] = stringTable[intTable[120]];
        lootNames[intTable[106]] = stringTable[intTable[121]];
        lootNames[intTable[107]] = stringTable[intTable[122]];
        lootNames[intTable[108]] = stringTable[intTable[123]];
        lootNames[intTable[109]] = stringTable[intTable[124]];
        lootNames[intTable[110]] = stringTable[intTable[125]];
        lootNames[intTable[111]] = stringTable[intTable[126]];
        lootNames[intTable[112]] = stringTable[intTable[127]];
        lootNames[intTable[113]] = stringTable[intTable[128]];
        lootNames[intTable[114]] = stringTable[intTable[129]];
        lootNames[intTable[115]] = stringTable[intTable[130]];
        lootNames[intTable[116]] = stringTable[intTable[131]];
        lootNames[intTable[117]] = stringTable[intTable[132]];
        lootNames[intTable[118]] = stringTable[intTable[133]];
        lootNames[intTable[119]] = stringTable[intTable[134]];
        lootNames[intTable[120]] = stringTable[intTable[135]];
        lootNames[intTable[121]] = stringTable[intTable[136]];
        lootNames[intTable[122]] = stringTable[intTable[137]];
        lootNames[intTable[123]] = stringTable[intTable[15]];
        lootNames[intTable[124]] = stringTable[intTable[138]];
        lootNames[intTable[125]] = stringTable[intTable[139]];
        lootNames[intTable[126]] = stringTable[intTable[140]];
        lootNames[intTable[127]] = stringTable[intTable[141]];
        lootNames[intTable[128]] = stringTable[intTable[142]];
        lootNames[intTable[129]] = stringTable[intTable[143]];
        lootNames[intTable[130]] = stringTable[intTable[144]];
        lootNames[intTable[131]] = stringTable[intTable[145]];
        lootNames[intTable[132]] = stringTable[intTable[146]];
        lootNames[intTable[133]] = stringTable[intTable[147]];
        lootNames[intTable[134]] = stringTable[intTable[148]];
        lootNames[intTable[135]] = stringTable[intTable[149]];
        lootNames[intTable[136]] = stringTable[intTable[150]];
        lootNames[intTable[137]] = stringTable[intTable[151]];
        // Like alchItems, a fixed-size view of the array, tested with contains by
        // getBestGroundItem.
        lootItems = Arrays.asList(lootNames);
        // Built after the name lists and before specialNames; what it holds is set by its own
        // class.
        itemValues = new ItemValueMap();
        // Three decoded strings; a null entry would match no ground item, because isNotNull is
        // checked before any name comparison in this class.
        specialNames = Arrays.asList(stringTable[intTable[152]], stringTable[intTable[153]],
                stringTable[intTable[154]]);
    }

    /**
     * Compares total stack values from itemValues: true only when the inventory stack is worth
     * strictly less than the ground stack. Example: 2 items at 50 give 100 and 1 ground item at
     * 120 gives 120, so the result is true; at 100 against 100 it is false. Both names have to be
     * keys of itemValues, because get returns null for a missing key and unboxing null throws;
     * isValued checks this for the ground item.
     */
    public boolean isWorthMore(Item i, TileItem t) {
        return (itemValues.get(i.getName()) * i.getQuantity()) < (itemValues.get(t.getName()) * t.getQuantity());
    }

    /**
     * Keeps inventory items whose name is non-null and present in itemValues, removes one name
     * taken from the string table, and returns the stack with the lowest value times quantity.
     * Example: 3 items at 100 (300) against 1 item at 500 (500) gives the 300 stack. The Optional
     * is empty when no inventory item passes the filters.
     */
    public Optional<Item> getBestInventoryItem() {
        // The null check sits before containsKey so that items without a name never reach the map
        // or the later equals call.
        return Inventory.getAll(
            it -> isNotNull(it.getName()) && itemValues.containsKey(it.getName())
        ).stream().filter(
            it -> !it.getName().equals(stringTable[intTable[1]])
        ).min(Comparator.comparingInt(
            i -> itemValues.get(i.getName()) * i.getQuantity())
        );
    }

    /**
     * Assigned in the static initializer above even though it is declared further down; Java
     * allows a static block to assign a later static field by its simple name.
     */
    public static final List<String> alchItems;

    /**
     * Names the search in getBestGroundItem will accept; a ground item whose name is missing here
     * is never chosen.
     */
    public static final List<String> lootItems;

    /**
     * Reads the shared flag set through the Lombok setter; with singleton scope all holders of
     * this selector see the same value.
     */
    public boolean isLooting() {
        return this.looting;
    }

    /**
     * Guice calls this constructor with the helper and config, and both are kept for the lifetime
     * of the singleton.
     */
    @Inject
    public LootSelector(ShamanHelper context, SquireShamanConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Finds ground items that stand inside the current room area and whose name is in lootItems,
     * drops any item inside the world area of the nearest NPC with a name taken from the string
     * table, and drops alch items unless config.alch() is on. The highest Prices price times
     * quantity wins, and ties go to the item nearer the local player. Example: two stacks worth
     * 1000 at distances 2 and 5 score -2 and -5, so max picks the one at 2. The Optional is empty
     * when nothing passes.
     */
    public Optional<TileItem> getBestGroundItem() {
        // The room area check and the name check run inside the query predicate, so the later
        // stream stages only see candidates that already passed both.
        return TileItems.getAll(
            ti -> (context.getRoom().getArea().contains(ti.getWorldLocation()))
                &&
                (isNotNull(ti.getName()) && lootItems.contains(ti.getName()))
        ).stream().filter(
            t -> isNull(NPCs.getNearest(n -> n.getName().equals(stringTable[intTable[0]]) && n.getWorldArea().contains(t)))
        ).filter(
            t -> config.alch() || !alchItems.contains(t.getName())
        ).max(
            Comparator.comparingInt((TileItem tileItem) -> Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity()).thenComparingDouble(i -> -i.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation()))
        );
    }

    /**
     * Exact, case-sensitive match against the three specialNames entries; a null name gives false.
     */
    public boolean isSpecialItem(TileItem item) {
        return specialNames.contains(item.getName());
    }

    /**
     * Cheap loot that can't be stacked is only picked up when it is special
     */
    public boolean canLoot(TileItem item) {
        // Its result is exactly that of isSpecialItem; nothing about price or stacking is checked
        // here.
        return isSpecialItem(item);
    }

    /**
     * Whether the item values know the ground item, so that isWorthMore can weigh it
     */
    public boolean isValued(TileItem item) {
        // A ground item passing this check has a key in itemValues, so isWorthMore can unbox its
        // value.
        return itemValues.containsKey(item.getName());
    }

    /**
     * Each entry is a constant expression evaluated once at class load; entries act as sizes,
     * indices, a key length and a cipher mode across the class.
     */
    private static void initIntTable() {
        // The 156 slots must cover every index used below, up to intTable[155], which sizes
        // stringTable.
        intTable = new int[156];
        intTable[0] = " ".length();
        intTable[1] = (0x72 ^ 0x67) & ~(0xa8 ^ 0xbd);
        intTable[2] = 0x95 ^ 0xbe ^ (0x86 ^ 0xa0);
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 0 ^ 4;
        intTable[6] = 0xea ^ 0x80 ^ (0x11 ^ 0x7e);
        intTable[7] = 137 + 73 - 170 + 107 ^ 18 + 0 - -12 + 119;
        intTable[8] = 0x1c ^ 0x1b;
        intTable[9] = 0x5d ^ 0x33 ^ (0x5d ^ 0x3b);
        intTable[10] = 0x2a ^ 0x23;
        intTable[11] = 0x2c ^ 0x26;
        intTable[12] = 0x98 ^ 0xc1 ^ (6 ^ 0x54);
        intTable[13] = 0xb8 ^ 0xb4;
        intTable[14] = 0xb2 ^ 0xbc;
        intTable[15] = (0xb2 ^ 0x96) + (0xee ^ 0x9e) - (4 ^ 0x5d) + (0xc2 ^ 0x8c);
        intTable[16] = 0x4c ^ 0x43;
        intTable[17] = 0xbe ^ 0xae;
        intTable[18] = 0x9a ^ 0x8b;
        intTable[19] = 0xf ^ 0x1d;
        intTable[20] = 53 + 2 - -9 + 103 ^ 47 + 163 - 81 + 51;
        intTable[21] = 0xb5 ^ 0xa1;
        intTable[22] = 0xbb ^ 0xae;
        intTable[23] = 0x68 ^ 0x56 ^ (0x6a ^ 0x42);
        intTable[24] = 0x39 ^ 0x3c ^ (0x79 ^ 0x6b);
        intTable[25] = 0x16 ^ 0xe;
        intTable[26] = " ".length() ^ (0xaf ^ 0xb7);
        intTable[27] = 0x40 ^ 0x5a;
        intTable[28] = 0x8c ^ 0x97;
        intTable[29] = 0x81 ^ 0x9d;
        intTable[30] = 129 + 51 - 121 + 105 ^ 100 + 28 - -28 + 29;
        intTable[31] = 0xb7 ^ 0xa9;
        intTable[32] = 0x67 ^ 0x78;
        intTable[33] = 0xa3 ^ 0x83;
        intTable[34] = 0xaf ^ 0x8e;
        intTable[35] = 0x14 ^ 0x36;
        intTable[36] = 0xb5 ^ 0xa4 ^ (9 ^ 0x3b);
        intTable[37] = 0x99 ^ 0xbd;
        intTable[38] = 0xa8 ^ 0x8d;
        intTable[39] = 0x22 ^ 4;
        intTable[40] = 0x8c ^ 0xab;
        intTable[41] = 0x9f ^ 0xb7;
        intTable[42] = 0x5b ^ 0x72;
        intTable[43] = 0x67 ^ 0x4d;
        intTable[44] = 33 + 130 - 99 + 84 ^ 24 + 141 - 3 + 29;
        intTable[45] = 0x15 ^ 0x39;
        intTable[46] = 0x6a ^ 0x47;
        intTable[47] = 113 + 32 - 89 + 71 ^ (0x6b ^ 0x3a);
        intTable[48] = 0x17 ^ 0x11 ^ (0xb7 ^ 0x9e);
        intTable[49] = 0xd ^ 0x4d ^ (8 ^ 0x78);
        intTable[50] = 157 + 139 - 203 + 87 ^ 60 + 9 - 32 + 96;
        intTable[51] = 7 ^ 0x35;
        intTable[52] = 0xa ^ 0x71 ^ (0x4c ^ 4);
        intTable[53] = 0x7f ^ 0x4b;
        intTable[54] = 0x73 ^ 0x46;
        intTable[55] = 0x60 ^ 0x73 ^ (0x63 ^ 0x46);
        intTable[56] = 0xb6 ^ 0x81;
        intTable[57] = 182 + 174 - 270 + 98 ^ 12 + 2 - -72 + 42;
        intTable[58] = 145 + 32 - 111 + 97 ^ 67 + 131 - 58 + 14;
        intTable[59] = 0x1a ^ 0x20;
        intTable[60] = 0x4c ^ 4 ^ (0x38 ^ 0x4b);
        intTable[61] = 0x18 ^ 0x24;
        intTable[62] = 0x4f ^ 5 ^ (0x58 ^ 0x2f);
        intTable[63] = 0x73 ^ 0x4d;
        intTable[64] = 0x9a ^ 0xa5;
        intTable[65] = 0x15 ^ 0x55;
        intTable[66] = 0 ^ 0x41;
        intTable[67] = 0x30 ^ 0x72;
        intTable[68] = 0xfc ^ 0xbf;
        intTable[69] = 0x37 ^ 0x73;
        intTable[70] = 0xd4 ^ 0xbc ^ (0x6a ^ 0x47);
        intTable[71] = 8 ^ 0x6a ^ (0x40 ^ 0x64);
        intTable[72] = 0xdd ^ 0x9a;
        intTable[73] = 0x1c ^ 0x10 ^ (0x4c ^ 8);
        intTable[74] = 0xc9 ^ 0x85 ^ (0xbe ^ 0xbb);
        intTable[75] = 45 + 11 - -1 + 181 ^ 89 + 64 - 55 + 66;
        intTable[76] = 0xc7 ^ 0x8d ^ " ".length();
        intTable[77] = 0xff ^ 0xc4 ^ (0xfc ^ 0x8b);
        intTable[78] = 0x1c ^ 0x51;
        intTable[79] = 0x9c ^ 0xb0 ^ (0x7a ^ 0x18);
        intTable[80] = 0xdc ^ 0x93;
        intTable[81] = 91 + 79 - 103 + 78 ^ 167 + 168 - 158 + 16;
        intTable[82] = 0x81 ^ 0xc6 ^ (0x76 ^ 0x60);
        intTable[83] = 0xc ^ 0x23 ^ (0x5b ^ 0x26);
        intTable[84] = 0xca ^ 0x99;
        intTable[85] = 0x6b ^ 0x3f;
        intTable[86] = 0x61 ^ 0x34;
        intTable[87] = 110 + 40 - -28 + 39 ^ 27 + 133 - 46 + 29;
        intTable[88] = 0xb6 ^ 0xb0 ^ (0xed ^ 0xbc);
        intTable[89] = 0xcc ^ 0x94;
        intTable[90] = 0x3f ^ 0x66;
        intTable[91] = 5 ^ 0x5f;
        intTable[92] = 123 + 95 - 20 + 3 ^ 77 + 124 - 88 + 33;
        intTable[93] = 0x47 ^ 0xe ^ (0xd6 ^ 0xc3);
        intTable[94] = 52 + 78 - -52 + 66 ^ 18 + 9 - -86 + 52;
        intTable[95] = 0x17 ^ 0x5c ^ (0x97 ^ 0x82);
        intTable[96] = 115 + 195 - 129 + 32 ^ 72 + 102 - 169 + 133;
        intTable[97] = 86 + 152 - 167 + 154 ^ 47 + 83 - 80 + 79;
        intTable[98] = 0x4c ^ 0x2d;
        intTable[99] = 57 + 124 - 167 + 224 ^ 132 + 134 - 249 + 123;
        intTable[100] = 0xec ^ 0x8f;
        intTable[101] = 0xc1 ^ 0xa5;
        intTable[102] = 0xdc ^ 0xaa ^ (0x7c ^ 0x6f);
        intTable[103] = 8 + 109 - 30 + 40 ^ (0x8a ^ 0x93);
        intTable[104] = 153 + 192 - 226 + 136 ^ 40 + 95 - 10 + 27;
        intTable[105] = 0xaf ^ 0xb8 ^ 16 + 121 - 82 + 72;
        intTable[106] = 7 + 65 - 19 + 176 ^ 39 + 32 - 30 + 99;
        intTable[107] = 0xb2 ^ 0x8f ^ (0x51 ^ 6);
        intTable[108] = 0x6c ^ 7;
        intTable[109] = 9 ^ 0x65;
        intTable[110] = 0x5f ^ 0x32;
        intTable[111] = 139 + 49 - 17 + 49 ^ 63 + 110 - 130 + 135;
        intTable[112] = 0xfe ^ 0xc4 ^ (7 ^ 0x52);
        intTable[113] = 33 + 152 - 161 + 219 ^ 73 + 105 - 65 + 18;
        intTable[114] = 0xc7 ^ 0xa2 ^ (0x6f ^ 0x7b);
        intTable[115] = 0xfe ^ 0x8c;
        intTable[116] = 0x4f ^ 0x29 ^ (0xac ^ 0xb9);
        intTable[117] = 5 ^ 0x71;
        intTable[118] = 0 ^ 0x75;
        intTable[119] = 0xeb ^ 0x9d;
        intTable[120] = 161 + 134 - 267 + 209 ^ 112 + 70 - 100 + 72;
        intTable[121] = 0xb1 ^ 0xa0 ^ (0x3a ^ 0x53);
        intTable[122] = 0xdc ^ 0xa5;
        intTable[123] = 0x30 ^ 0x1a ^ (0x1b ^ 0x4b);
        intTable[124] = 0x51 ^ 0x2a;
        intTable[125] = 0xf1 ^ 0x8d;
        intTable[126] = 72 + 250 - 239 + 170 ^ 102 + 34 - 115 + 107;
        intTable[127] = 0xe6 ^ 0x9a ^ "  ".length();
        intTable[128] = (0x28 ^ 0x50) + "   ".length() - (0x22 ^ 0x79) + (0x50 ^ 0xf);
        intTable[129] = (0x22 ^ 0x46) + (0xb6 ^ 0x9f) - (0xb ^ 0x1d) + (0x30 ^ 0x39);
        intTable[130] = (0x14 ^ 0x49) + (0xa3 ^ 0xbd) - (0x6f ^ 0x64) + (0xa3 ^ 0xb2);
        intTable[131] = (0xf ^ 0x40) + (0x7a ^ 0x21) - (0x14 ^ 0x67) + (0x8b ^ 0xc0);
        intTable[132] = 91 + 60 - 36 + 16;
        intTable[133] = (0x42 ^ 0x1f) + (0x1a ^ 0x5f) - (0xe0 ^ 0xa5) + (0x4a ^ 0x6d);
        intTable[134] = 110 + 85 - 184 + 122;
        intTable[135] = 36 + 89 - 8 + 14 + (0x7c ^ 0x28) - (6 + 78 - 75 + 168) + (0x4a ^ 0x2a);
        intTable[136] = 16 + 103 - 91 + 107;
        intTable[137] = 62 + 79 - 109 + 104;
        intTable[138] = 86 + 86 - 163 + 129;
        intTable[139] = (0xc3 ^ 0xb6) + (0x57 ^ 0x7c) - (0x3d ^ 0x1b) + (0x49 ^ 0x58);
        intTable[140] = 21 + 25 - 23 + 117;
        intTable[141] = (0x1e ^ 0xe) + (0xe1 ^ 0x81) - (0xc7 ^ 0xac) + (36 + 117 - 70 + 53);
        intTable[142] = 39 + 64 - 97 + 136;
        intTable[143] = 81 + 65 - 43 + 33 + (0x96 ^ 0xaa) - (0x14 ^ 0x5f) + (0x67 ^ 0x71);
        intTable[144] = 143 + 102 - 147 + 46;
        intTable[145] = "  ".length() + (0x30 ^ 0x53) - (0x91 ^ 0x9d) + (0x50 ^ 0x68);
        intTable[146] = (0xe ^ 0x32) + (0x15 ^ 0x66) - (0xad ^ 0x8a) + (0x4d ^ 0x47);
        intTable[147] = (0xe ^ 0x4c) + (0x39 ^ 0x6d) - (0x8d ^ 0x9f) + (0x27 ^ 0x28);
        intTable[148] = 110 + 115 - 157 + 80;
        intTable[149] = 143 + 95 - 126 + 37;
        intTable[150] = (0x6a ^ 0x50) + (0x55 ^ 0x7e) - (0x23 ^ 0x70) + (80 + 52 - 53 + 53);
        intTable[151] = (0xb5 ^ 0xc7) + (0xdd ^ 0xb8) - (0xc ^ 0x5a) + (0x3a ^ 0x2c);
        intTable[152] = 114 + 75 - 150 + 113;
        intTable[153] = 44 + 147 - 166 + 128;
        intTable[154] = (0x37 ^ 0x1a) + (0x7c ^ 0x1d) - (27 + 71 - -6 + 28) + (0 + 96 - 65 + 113);
        intTable[155] = 65 + 86 - 22 + 26;
    }

    private static void initStringTable() {
        // The string table's length comes from intTable[155], so every index written below must
        // stay under that entry.
        stringTable = new String[intTable[155]];
        // Three helpers decode the entries, and each slot index is taken from intTable; the DES
        // helpers return null on failure, while the XOR helper lets its exceptions escape.
        stringTable[intTable[1]] = decryptDesHashed("", "");
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptXorBase64("", "");
        stringTable[intTable[4]] = decryptXorBase64("", "");
        stringTable[intTable[5]] = decryptDesHashed("", "");
        stringTable[intTable[6]] = decryptXorBase64("", "");
        stringTable[intTable[7]] = decryptXorBase64("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptXorBase64("", "");
        stringTable[intTable[10]] = decryptDesHashed("", "");
        stringTable[intTable[11]] = decryptDesHashed("", "");
        stringTable[intTable[12]] = decryptXorBase64("", "");
        stringTable[intTable[13]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[16]] = decryptDesHashed("", "");
        stringTable[intTable[17]] = decryptXorBase64("", "");
        stringTable[intTable[18]] = decryptXorBase64("", "");
        stringTable[intTable[19]] = decryptDesHashed("", "");
        stringTable[intTable[20]] = decryptDes("", "");
        stringTable[intTable[21]] = decryptXorBase64("", "");
        stringTable[intTable[22]] = decryptDes("", "");
        stringTable[intTable[23]] = decryptDesHashed("", "");
        stringTable[intTable[24]] = decryptXorBase64("", "");
        stringTable[intTable[25]] = decryptDes("", "");
        stringTable[intTable[26]] = decryptXorBase64("", "");
        stringTable[intTable[27]] = decryptXorBase64("", "");
        stringTable[intTable[28]] = decryptXorBase64("", "");
        stringTable[intTable[29]] = decryptDes("", "");
        stringTable[intTable[30]] = decryptDesHashed("", "");
        stringTable[intTable[31]] = decryptDesHashed("", "");
        stringTable[intTable[32]] = decryptDesHashed("", "");
        stringTable[intTable[33]] = decryptDes("", "");
        stringTable[intTable[34]] = decryptDesHashed("", "");
        stringTable[intTable[35]] = decryptDes("", "");
        stringTable[intTable[36]] = decryptDesHashed("", "");
        stringTable[intTable[37]] = decryptDesHashed("", "");
        stringTable[intTable[38]] = decryptDes("", "");
        stringTable[intTable[39]] = decryptDesHashed("", "");
        stringTable[intTable[40]] = decryptDesHashed("", "");
        stringTable[intTable[41]] = decryptDes("", "");
        stringTable[intTable[42]] = decryptDesHashed("", "");
        stringTable[intTable[43]] = decryptDesHashed("", "");
        stringTable[intTable[44]] = decryptXorBase64("", "");
        stringTable[intTable[45]] = decryptDesHashed("", "");
        stringTable[intTable[46]] = decryptDesHashed("", "");
        stringTable[intTable[47]] = decryptDes("", "");
        stringTable[intTable[48]] = decryptDes("", "");
        stringTable[intTable[49]] = decryptDes("", "");
        stringTable[intTable[50]] = decryptXorBase64("", "");
        stringTable[intTable[51]] = decryptDes("", "");
        stringTable[intTable[52]] = decryptXorBase64("", "");
        stringTable[intTable[53]] = decryptDes("", "");
        stringTable[intTable[54]] = decryptDes("", "");
        stringTable[intTable[55]] = decryptDes("", "");
        stringTable[intTable[56]] = decryptDesHashed("", "");
        stringTable[intTable[57]] = decryptXorBase64("", "");
        stringTable[intTable[58]] = decryptDesHashed("", "");
        stringTable[intTable[59]] = decryptDes("", "");
        stringTable[intTable[60]] = decryptXorBase64("", "");
        stringTable[intTable[61]] = decryptDes("", "");
        stringTable[intTable[62]] = decryptXorBase64("", "");
        stringTable[intTable[63]] = decryptDesHashed("", "");
        stringTable[intTable[64]] = decryptDes("", "");
        stringTable[intTable[65]] = decryptDesHashed("", "");
        stringTable[intTable[66]] = decryptDes("", "");
        stringTable[intTable[67]] = decryptXorBase64("", "");
        stringTable[intTable[68]] = decryptDesHashed("", "");
        stringTable[intTable[69]] = decryptDesHashed("", "");
        stringTable[intTable[70]] = decryptXorBase64("", "");
        stringTable[intTable[71]] = decryptDesHashed("", "");
        stringTable[intTable[72]] = decryptDes("", "");
        stringTable[intTable[73]] = decryptDes("", "");
        stringTable[intTable[74]] = decryptXorBase64("", "");
        stringTable[intTable[75]] = decryptDes("", "");
        stringTable[intTable[76]] = decryptDes("", "");
        stringTable[intTable[77]] = decryptDesHashed("", "");
        stringTable[intTable[78]] = decryptDes("", "");
        stringTable[intTable[79]] = decryptXorBase64("", "");
        stringTable[intTable[80]] = decryptDesHashed("", "");
        stringTable[intTable[81]] = decryptDesHashed("", "");
        stringTable[intTable[82]] = decryptXorBase64("", "");
        stringTable[intTable[83]] = decryptDes("", "");
        stringTable[intTable[84]] = decryptXorBase64("", "");
        stringTable[intTable[85]] = decryptXorBase64("", "");
        stringTable[intTable[86]] = decryptDes("", "");
        stringTable[intTable[87]] = decryptXorBase64("", "");
        stringTable[intTable[88]] = decryptXorBase64("", "");
        stringTable[intTable[89]] = decryptDesHashed("", "");
        stringTable[intTable[90]] = decryptXorBase64("", "");
        stringTable[intTable[91]] = decryptDes("", "");
        stringTable[intTable[92]] = decryptDesHashed("", "");
        stringTable[intTable[93]] = decryptXorBase64("", "");
        stringTable[intTable[94]] = decryptDes("", "");
        stringTable[intTable[95]] = decryptDesHashed("", "");
        stringTable[intTable[96]] = decryptDesHashed("", "");
        stringTable[intTable[97]] = decryptDes("", "");
        stringTable[intTable[98]] = decryptDes("", "");
        stringTable[intTable[99]] = decryptXorBase64("", "");
        stringTable[intTable[100]] = decryptDes("", "");
        stringTable[intTable[101]] = decryptDesHashed("", "");
        stringTable[intTable[102]] = decryptXorBase64("", "");
        stringTable[intTable[103]] = decryptDes("", "");
        stringTable[intTable[104]] = decryptXorBase64("", "");
        stringTable[intTable[105]] = decryptDesHashed("", "");
        stringTable[intTable[106]] = decryptXorBase64("", "");
        stringTable[intTable[107]] = decryptDesHashed("", "");
        stringTable[intTable[108]] = decryptDes("", "");
        stringTable[intTable[109]] = decryptDesHashed("", "");
        stringTable[intTable[110]] = decryptDes("", "");
        stringTable[intTable[111]] = decryptDes("", "");
        stringTable[intTable[112]] = decryptDes("", "");
        stringTable[intTable[113]] = decryptDes("", "");
        stringTable[intTable[114]] = decryptDes("", "");
        stringTable[intTable[115]] = decryptXorBase64("", "");
        stringTable[intTable[116]] = decryptXorBase64("", "");
        stringTable[intTable[117]] = decryptDes("", "");
        stringTable[intTable[118]] = decryptXorBase64("", "");
        stringTable[intTable[119]] = decryptXorBase64("", "");
        stringTable[intTable[120]] = decryptDes("", "");
        stringTable[intTable[121]] = decryptXorBase64("", "");
        stringTable[intTable[122]] = decryptDes("", "");
        stringTable[intTable[123]] = decryptDesHashed("", "");
        stringTable[intTable[124]] = decryptDes("", "");
        stringTable[intTable[125]] = decryptDesHashed("", "");
        stringTable[intTable[126]] = decryptDes("", "");
        stringTable[intTable[127]] = decryptDesHashed("", "");
        stringTable[intTable[128]] = decryptDesHashed("", "");
        stringTable[intTable[129]] = decryptXorBase64("", "");
        stringTable[intTable[130]] = decryptDesHashed("", "");
        stringTable[intTable[131]] = decryptDesHashed("", "");
        stringTable[intTable[132]] = decryptDesHashed("", "");
        stringTable[intTable[133]] = decryptXorBase64("", "");
        stringTable[intTable[134]] = decryptDesHashed("", "");
        stringTable[intTable[135]] = decryptXorBase64("", "");
        stringTable[intTable[136]] = decryptDes("", "");
        stringTable[intTable[137]] = decryptDes("", "");
        stringTable[intTable[15]] = decryptDes("", "");
        stringTable[intTable[138]] = decryptDes("", "");
        stringTable[intTable[139]] = decryptDesHashed("", "");
        stringTable[intTable[140]] = decryptDesHashed("", "");
        stringTable[intTable[141]] = decryptDes("", "");
        stringTable[intTable[142]] = decryptDes("", "");
        stringTable[intTable[143]] = decryptXorBase64("", "");
        stringTable[intTable[144]] = decryptDes("", "");
        stringTable[intTable[145]] = decryptXorBase64("", "");
        stringTable[intTable[146]] = decryptDes("", "");
        stringTable[intTable[147]] = decryptDes("", "");
        stringTable[intTable[148]] = decryptDes("", "");
        stringTable[intTable[149]] = decryptXorBase64("", "");
        stringTable[intTable[150]] = decryptXorBase64("", "");
        stringTable[intTable[151]] = decryptXorBase64("", "");
        stringTable[intTable[152]] = decryptDesHashed("", "");
        stringTable[intTable[153]] = decryptDesHashed("", "");
        stringTable[intTable[154]] = decryptDes("", "");
    }

    //Key is the digest of the passphrase, cut to DES key length
    private static String decryptDesHashed(String encoded, String passphrase) {
        // The mode passed to init, the key length and both algorithm names all come from intTable
        // or from literals, so altering intTable can change how every DES entry decodes.
        try {
            // The digest of the UTF-8 passphrase bytes is truncated or zero-padded by
            // Arrays.copyOf to intTable[9] bytes before it becomes the key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is an int read from intTable rather than a named Cipher constant, so
            // that entry has to hold the mode these helpers need.
            cipher.init(intTable[3], keySpec);
            // The encoded text is Base64-decoded, run through doFinal, and the plain bytes are
            // read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from an unknown algorithm to bad padding, is printed and turned into
            // null, so class loading continues and that stringTable slot is left null.
            e.printStackTrace();
            return null;
        }
    }

    //Key is the full digest of the passphrase
    private static String decryptDes(String encoded, String passphrase) {
        try {
            // Unlike decryptDesHashed, the whole digest becomes the key with no truncation, and
            // the key algorithm name comes from the literal passed here.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Base64-decodes, then XORs each char with the repeating key
    private static String decryptXorBase64(String encoded, String key) {
        // The Base64 bytes are decoded and read back as UTF-8 before the XOR, so the key is
        // applied to chars, not raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start from the same table entry and move up together, so the key position
        // always lines up with the char position.
        int keyIndex = intTable[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        var index = intTable[1];
        // No try block surrounds this loop, so an exception here propagates out of class
        // initialization instead of leaving null in a slot.
        while (isLess(index, length)) {
            char current = chars[index];
            // The modulo cycles the key: with a 3-char key, chars 0 to 4 are XORed with key chars
            // 0, 1, 2, 0, 1.
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        // Returns the XORed chars as one String; an input that decodes to no chars gives an empty
        // result.
        return String.valueOf(result);
    }

    /**
     * Used as the loop condition in decryptXorBase64, so the loop stops once index reaches the
     * char count.
     */
    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Guards name lookups in both best-item searches, so items without a name are never checked
     * against lists or maps.
     */
    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * getBestGroundItem keeps a ground item only when this returns true for the NPC search,
     * meaning no NPC of that name covers the item.
     */
    private static boolean isNull(Object value) {
        return value == null;
    }

}
