/*
 * Supplies the shamans plugin with fixed map coordinates, npc and animation ids, and helpers that
 * query the local player, nearby npcs and the plugin config. A static initializer fills an int
 * table and then a names array, and every constant and most methods read from those arrays, so
 * both must be built before anything else runs. Instance methods use the injected config for the
 * chosen room and inventory options. They combine npc lookups (nearest attacker, animating npcs)
 * with tile geometry to pick tiles and test whether a tile lies inside an npc area.
 */
package shaman.tasks;

import gg.normetro.api.InventorySetup;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

/**
 * Helper class for SquireShamans plugin. Contains utility methods for the plugin, as well as data that will remain
 * consistent.
 */
@Singleton
public class ShamanHelper {
    public static final WorldArea EAST_AREA;
    public static final WorldArea WEST_AREA;
    public static final WorldPoint WEST_POINT;
    public static final WorldArea ROOM_AREA;
    public static final WorldPoint EAST_ENTRY_POINT;
    public static final WorldPoint WEST_ENTRY_POINT;
    public static final WorldPoint ROOM_ENTRY_POINT;
    public static final WorldPoint NE_POINT;
    public static final WorldPoint SOUTH_POINT;

    public static final int NPC_ID;
    public static final int SHAMAN_ID;
    public static final int CAST_ANIMATION;

    /**
     * Filled once by initIntTable; its entries serve as coordinates, item ids, sizes, indices and
     * booleans across the class, so changing one entry changes every reader of it.
     */
    private static int[] intTable;
    /**
     * Three lookup names: index intTable[0] is matched by findNearestAttacker, intTable[12] by
     * getNpcTileSets and intTable[2] by the rune pouch filter.
     */
    private static String[] names;

    static {
        // Must come first: the ids below and initNames all index into intTable, which is null
        // until this call.
        initIntTable();
        SHAMAN_ID = intTable[13];
        CAST_ANIMATION = intTable[3];
        NPC_ID = intTable[14];
        // Follows initIntTable because it sizes and indexes names from intTable, and decodeXor
        // reads intTable too.
        initNames();

        // The three areas share y origin, size and plane and differ only in x origin;
        // ROOM_ENTRY_POINT and WEST_ENTRY_POINT reuse those x origins.
        ROOM_AREA = new WorldArea(intTable[15], intTable[16], intTable[17], intTable[17], intTable[2]);
        WEST_AREA = new WorldArea(intTable[18], intTable[16], intTable[17], intTable[17], intTable[2]);
        EAST_AREA = new WorldArea(intTable[19], intTable[16], intTable[17], intTable[17], intTable[2]);
        ROOM_ENTRY_POINT = new WorldPoint(intTable[15], intTable[20], intTable[2]);
        WEST_ENTRY_POINT = new WorldPoint(intTable[18], intTable[20], intTable[2]);
        EAST_ENTRY_POINT = new WorldPoint(intTable[19], intTable[21], intTable[2]);
        WEST_POINT = new WorldPoint(intTable[22], intTable[23], intTable[2]);
        NE_POINT = new WorldPoint(intTable[24], intTable[25], intTable[2]);
        SOUTH_POINT = new WorldPoint(intTable[22], intTable[23], intTable[2]);
    }

    /**
     * isPlayerInRoom, buildInventorySetup and getRoom dereference this, so they need an injected
     * instance rather than one built by hand.
     */
    @Inject
    private SquireShamanConfig config;

    /**
     * Check if the player is in the room
     *
     * @return true if in the room
     */
    public boolean isPlayerInRoom() {
        // Uses the area of the configured room, not ROOM_AREA, so the check follows the user's
        // room choice.
        return config.room().getArea().contains(Players.getLocal());
    }

    /**
     * Nearest tile to a point in an npc
     *
     * @param t   point
     * @param npc npc
     * @return tile
     */
    public WorldPoint nearestTile(WorldPoint t, NPC npc) {
        // A null npc gives null; otherwise returns the npc tile with the smallest distanceTo t, or
        // null if the npc has no tiles.
        return isNull(getNpcTiles(npc)) ? null : getNpcTiles(npc)
                .stream()
                .min(Comparator.comparingInt(x -> x.distanceTo(t)))
                .orElse(null);
    }

    /**
     * The area the player should fill
     *
     * @return WorldArea
     */
    public WorldArea getPlayerArea() {
        WorldPoint p = Players.getLocal().getWorldLocation();
        // intTable[0] is one and intTable[1] is three, so this is the 3x3 square centred on the
        // player: at (3200, 3300) it spans x 3199 to 3201 and y 3299 to 3301.
        return new WorldArea(p.getX() - intTable[0], p.getY() - intTable[0], intTable[1], intTable[1], intTable[2]);
    }

    /**
     * Build the inventory setup based on the settings
     */
    public InventorySetup buildInventorySetup() {
        // Each add pairs an item id with an amount, mostly from config; the teleport item always
        // takes intTable[0], one.
        InventorySetup res = new InventorySetup()
                .add(config.food().getFoodId(), config.foodAmount())
                .add(config.cure().getItemId(), config.amountOfRemedies())
                .add(config.teleportItem().getItemId(), intTable[0])
                .add(config.rangePotion().getItemId(), config.rangePotionAmount())
                .add(intTable[4] /* Prayer potion */, config.prayerPotionAmount());

        // Optional items follow the base list, each added only when its config flag is set.
        if (isNonZero(config.boneCrusher() ? 1 : 0)) {
            res.add(intTable[5] /* bonecrusher necklace */, intTable[0]);
        }
        if (isNonZero(config.stamina() ? 1 : 0)) {
            // Items whose id lies between the two stamina ids, inclusive, make this filter return
            // true, so any dose counts; one matching item is required.
            res.add(item -> {
                if (isGreaterOrEqual(item.getId(), intTable[10] /* stamina (4) */) && isLessOrEqual(item.getId(), intTable[11] /* stamina (1) */)) {
                    return intTable[0] != 0;
                } else {
                    return intTable[2] != 0;
                }
            }, intTable[0]);
        }
        if (isNonZero(config.teleportItem().requiresStaff() ? 1 : 0)) {
            // Only staff-requiring teleports add this; either staff id makes the filter return
            // true, and one is required.
            res.add(item -> {
                if (isNotEqual(item.getId(), intTable[8] /* Dramen staff */) && !isEqual(item.getId(), intTable[9] /* Lunar staff */)) {
                    return intTable[2] != 0;
                } else {
                    return intTable[0] != 0;
                }
            }, intTable[0]);
        }
        // Alching needs runes: with a rune pouch, one item whose lowercased name contains
        // names[intTable[2]] is required; otherwise the two rune ids are added with no amount
        // given.
        if (isNonZero(config.alch() ? 1 : 0)) {
            if (isNonZero(config.runePouch() ? 1 : 0)) {
                res.add(item -> item.getName().toLowerCase().contains(names[intTable[2]]), intTable[0]);
            } else {
                res.add(intTable[6] /* fire rune */);
                res.add(intTable[7] /* nature rune */);
            }
        }
        return res;
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    /**
     * Is the npc animating the cast
     *
     * @return boolean
     */
    public boolean isNpcAnimating() {
        // Only the nearest npc currently attacking the player is checked; with none, the
        // intTable[2] branch decides.
        NPC npc = findNearestAttacker();
        if (isNull(npc)) {
            return intTable[2] != 0;
        }
        // True exactly when that npc's animation equals CAST_ANIMATION.
        return isEqual(npc.getAnimation(), intTable[3]) ? intTable[0] != 0 : intTable[2] != 0;
    }

    private static boolean isLessThan(int x, int y) {
        return x < y;
    }

    /**
     * Finds the nearest npc with the looked-up name that is interacting with the player
     *
     * @return the npc, or null
     */
    public NPC findNearestAttacker() {
        // Needs an exact name match with names[intTable[0]] and an interacting target that is the
        // very same object as the local player, compared by reference.
        return NPCs.getNearest(x -> isNonZero(x.getName().equals(names[intTable[0]]) ? 1 : 0) && isSame(x.getInteracting(), Players.getLocal()) ? intTable[0] != 0 : intTable[2] != 0);
    }

    /**
     * Decrypt encrypted string
     *
     * @param encrypted encrypted string
     * @param key       decryption key
     * @return decrypted
     */
    private static String decryptWithHashedKey(final String encrypted, final String key) {
        // Hashes the key with MessageDigest, uses the digest bytes as the secret key and
        // Base64-decodes the input before decrypting. Any failure prints the stack trace and
        // returns null, so a names slot can end up null.
        try {

            final SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intTable[12] is two, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[12] /* DECRYPT_MODE */, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypt encrypted string
     *
     * @param encrypted encrypted string
     * @param key       decryption key
     * @return decrypted
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            // Arrays.copyOf cuts or pads the digest to intTable[17] bytes, the same value the
            // areas use as width and height.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[12] /* DECRYPT_MODE */, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessOrEqual(int x, int y) {
        return x <= y;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    /**
     * Init ints
     */
    private static void initIntTable() {
        // Twenty-six entries; every index read in this class is below 26.
        intTable = new int[26];
        // intTable[0], intTable[1] and intTable[12] come from string lengths: one, three and two,
        // used as the offset, the square side and the cipher mode.
        intTable[0] = " ".length();
        intTable[1] = "   ".length();
        intTable[2] = ((0x5F ^ 0x4D) << " ".length() << ((0x1C ^ 0x31) & ~(0x4A ^ 0x55) & -" ".length())) / (0x57 ^ 0x56 ^ (0x31 ^ 0x16));
        intTable[3] = -(0xc8 ^ 0xc3) & (~0x2401 & 0x3ffb);
        intTable[4] = ~0x2071 & 0x29f3;
        intTable[5] = -(~0x41f3 & 0x4df7) & (~0x4080 & 0x7fbf);
        intTable[6] = ~0x6904 & 0x6b2e;
        intTable[7] = ~0x508e & 0x52bf;
        intTable[8] = ~0x188a & 0x1b8e;
        intTable[9] = -(~0x22d & 0x162f) & (~0 & 0x377d);
        intTable[10] = -(~0x4d58 & 0x4f7f) & (~0x4488 & 0x77ff);
        intTable[11] = ~0xe80 & 0x3fd7;
        intTable[12] = "  ".length();
        intTable[13] = -" ".length() & (~0x4400 & 0x5ff7);
        intTable[14] = -(~0x32a0 & 0x72a1) & (~0x402 & 0x5ff7);
        intTable[15] = -(~0x430c & 0x73cf) & (~0x224 & 0x37ef);
        intTable[16] = -(12 + 14 - -53 + 68) & (~0 & 0x27ff);
        intTable[17] = 0x1a ^ 0x12;
        intTable[18] = -(~0x4520 & 0x4d63) & (~0x3000 & 0x3d5f);
        intTable[19] = ~0x4290 & 0x47be;
        intTable[20] = ~0 & 0x276e;
        intTable[21] = ~0x5810 & 0x7f7f;
        intTable[22] = ~0x10d3 & 0x15df;
        intTable[23] = ~0x1882 & 0x3ff2;
        intTable[24] = ~0x3ad6 & 0x3ff7;
        intTable[25] = -(~0x393c & 0x793f) & (~0xc & 0x677f);
    }

    /**
     * Returns the 3x3 areas around every matching npc that plays the given animation
     *
     * @return Set<List < WorldPoint>> where each list is the tiles of one such area
     */
    public Set<List<WorldPoint>> getNpcTileSets() {
        // A HashSet of tile lists: two matching npcs on the same tile give equal lists, so they
        // count as one area.
        Set<List<WorldPoint>> res = new HashSet<>();

        // Keeps npcs named names[intTable[12]] whose animation equals intTable[13], the same value
        // as SHAMAN_ID, and builds a 3x3 square around each, as getPlayerArea does for the player.
        for (NPC npc : NPCs.getAll(x -> isNonZero(x.getName().equals(names[intTable[12]]) ? 1 : 0) && isEqual(x.getAnimation(), intTable[13] /* Animating */) ? intTable[0] != 0 : intTable[2] != 0)) {
            WorldPoint currentPos = npc.getWorldLocation();
            res.add(new WorldArea(currentPos.getX() - intTable[0], currentPos.getY() - intTable[0], intTable[1], intTable[1], intTable[2]).toWorldPointList());
        }
        return res;
    }


    /**
     * Check if the given location is outside the npc areas
     *
     * @param w point
     * @return outsidebounds
     */
    public boolean isOutsideNpcAreas(WorldPoint w) {
        // Rebuilds the npc areas on each call, so the result follows current animations; true when
        // no area holds w, including when none exist.
        return getNpcTileSets().stream().noneMatch(x -> x.contains(w));
    }

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    /**
     * npc tiles as a list
     *
     * @param npc npc
     * @return tiles
     */
    public List<WorldPoint> getNpcTiles(NPC npc) {
        // Uses the npc's whole world area, so a larger npc yields more tiles.
        return isNull(npc) ? null : npc.getWorldArea().toWorldPointList();
    }

    private static boolean isNotEqual(int x, int y) {
        return x != y;
    }

    private static boolean isSame(Object x, Object y) {
        return x == y;
    }

    /**
     * Init Strings
     */
    private static void initNames() {
        // Sized intTable[1], three, to hold slots intTable[2], intTable[0] and intTable[12].
        names = new String[intTable[1]];
        // Each slot uses its own decoder; the two decrypt helpers return null on failure instead
        // of throwing.
        names[intTable[2]] = decodeXor("", "");
        names[intTable[0]] = decryptDes("", "");
        names[intTable[12]] = decryptWithHashedKey("", "");
    }


    private static boolean isGreaterOrEqual(int x, int y) {
        return x >= y;
    }

    /**
     * The configured room
     *
     * @return ShamanArea
     */
    public ShamanArea getRoom() {
        return config.room();
    }

    /**
     * Base64 to xor to string
     *
     * @param encoded base 64
     * @param key     xor key
     * @return result
     */
    private static String decodeXor(String encoded, String key) {
        // Base64 bytes are read back as UTF-8 text first, so the xor below works on chars, not raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intTable[2];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;

        for (int i = intTable[2]; isLessThan(i, length); ++i) {
            char c = chars[i];
            // The key repeats by modulo: with a three-char key, chars 0, 1, 2, 3 use key chars 0,
            // 1, 2, 0.
            result.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

}
