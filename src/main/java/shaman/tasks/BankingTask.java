/*
 * Restocks from a bank while the player is away from the shamans. run() builds the wanted
 * InventorySetup from ShamanHelper and, when the inventory does not yet match and a bank object is
 * within 10 tiles, takes one step per call: it equips the weapon first, then opens the bank, then
 * withdraws. The static block fills an int table and a string table that run() and the comparison
 * helpers read. The int table must be filled first because string decoding takes its sizes and
 * indexes from it.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Banking")
public class BankingTask
extends Task {
    /**
     * Object id that run() searches for; ints[2] holds the same number.
     */
    public static final int BANK_OBJECT_ID = 26711;
    private static final Logger logger = LoggerFactory.getLogger(BankingTask.class);
    private final SquireShamansPlugin plugin;
    private final ShamanHelper setupSource;
    private final SquireShamanConfig config;
    /**
     * Texts decoded once at class load: index 0 is the NPC name, 1 the weapon action and 2 the
     * bank action. Entry 1 is null if decryptDes fails.
     */
    private static String[] strings;
    /**
     * Shared numbers: index 0 (1) and index 1 (0) become true and false for every return, index 3
     * is the 10-tile bank range, index 4 is 2, index 5 sizes the string table and index 6 is the
     * DES key length.
     */
    private static int[] ints;

    static {
        // initInts must run first, because initStrings reads its array size and slot indexes from
        // ints.
        BankingTask.initInts();
        BankingTask.initStrings();
    }

    @Inject
    public BankingTask(SquireShamansPlugin plugin, ShamanHelper setupSource, SquireShamanConfig config) {
        this.plugin = plugin;
        this.setupSource = setupSource;
        this.config = config;
    }

    /**
     * Returns true only when an action was issued on this call (equip, open bank or withdraw) and
     * false when there is nothing to do, so each call advances at most one step.
     */
    @Override
    public boolean run() {
        NPC shaman = NPCs.getNearest(new String[]{strings[ints[1]]});
        // Banking only happens while no shaman is nearby
        if (isNotNull(shaman) || isNonZero(this.setupSource.isPlayerInRoom() ? 1 : 0)) {
            return ints[1] != 0;
        }
        // If the inventory already matches the setup from ShamanHelper, no banking is needed and
        // the call returns false.
        InventorySetup setup = this.setupSource.buildInventorySetup();
        if (isNonZero(setup.matchesInventory() ? 1 : 0)) {
            return ints[1] != 0;
        }
        TileObject bankObj = TileObjects.getNearest(new int[]{BANK_OBJECT_ID});
        // The bank must exist and be at most 10 tiles away; a distance of exactly 10 still passes
        // because the check is not-greater.
        if (isNotNull(bankObj) && !isGreater(bankObj.distanceTo(Players.getLocal()), ints[3])) {
            // When Movement.shouldWalk() reports false, the task does nothing on this call.
            if (isZero(Movement.shouldWalk() ? 1 : 0)) {
                return ints[1] != 0;
            }
            // Takes the first inventory item whose id equals either the configured weapon id or
            // the plugin's weapon id.
            Item weapon = Inventory.getFirst(item -> isEqual(item.getId(), this.config.weapon()) || isEqual(item.getId(), this.plugin.getWeaponId()));
            // A weapon still in the inventory is equipped before anything else; the bank is
            // touched only once the weapon is worn or absent.
            if (isNotNull(weapon) && isZero(Equipment.contains(new int[]{weapon.getId()}) ? 1 : 0)) {
                weapon.interact(strings[ints[0]]);
                return ints[0] != 0;
            }
            // Opening the bank and withdrawing happen on separate calls; withdraw() is reached
            // only on a later call that finds the bank open.
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                bankObj.interact(strings[ints[4]]);
                return ints[0] != 0;
            }
            setup.withdraw();
            // Pauses with ints[4], which is 2, after withdrawing.
            sleep(ints[4]);
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    // Constant pool used throughout the task
    private static void initInts() {
        ints = new int[7];
        BankingTask.ints[0] = 1;
        BankingTask.ints[1] = 0;
        BankingTask.ints[2] = 26711;
        BankingTask.ints[3] = 10;
        BankingTask.ints[4] = 2;
        BankingTask.ints[5] = 3;
        BankingTask.ints[6] = 8;
    }

    /**
     * Each comparison helper returns ints[0] != 0 (true) or ints[1] != 0 (false), so all of them
     * depend on initInts having run.
     */
    private static boolean isNotEqual(int value, int other) {
        if (value != other) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isGreater(int value, int other) {
        if (value > other) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isZero(int value) {
        if (value == 0) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isNonZero(int value) {
        if (value != 0) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isLessThan(int value, int other) {
        if (value < other) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isNull(Object object) {
        if (object == null) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isNotNull(Object object) {
        if (object != null) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    private static boolean isEqual(int value, int other) {
        if (value == other) {
            return ints[0] != 0;
        }
        return ints[1] != 0;
    }

    /**
     * Fills three slots, 0 and 2 through decodeXor and 1 through decryptDes; the slot numbers come
     * from ints (ints[1]=0, ints[0]=1, ints[4]=2).
     */
    private static void initStrings() {
        strings = new String[ints[5]];
        BankingTask.strings[ints[1]] = BankingTask.decodeXor("", "");
        BankingTask.strings[ints[0]] = BankingTask.decryptDes("", "");
        BankingTask.strings[ints[4]] = BankingTask.decodeXor("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String str, String key) {
        String newStr = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] xorKey = key.toCharArray();
        int xorIndex = 0;
        char[] charArray = newStr.toCharArray();
        int length = charArray.length;
        int index = ints[1];
        while (BankingTask.isLessThan(index, length)) {
            char ch = charArray[index];
            // The key repeats: with a two-character key, characters 0, 1 and 2 use key characters
            // 0, 1 and 0. A zero-length key makes the modulo throw ArithmeticException.
            decoded.append((char)(ch ^ xorKey[xorIndex++ % xorKey.length]));
            ++index;
        }
        return decoded.toString();
    }

    private static String decryptDes(String str, String password) {
        try {
            // The key is the password digest cut or padded to ints[6] = 8 bytes, the DES key size.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure is printed and yields null, which initStrings stores as it is.
            ex.printStackTrace();
            return null;
        }
    }
}
