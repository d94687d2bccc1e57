/*
 * Uses a cure item when the player is poisoned. run() checks Combat.isPoisoned(), then picks the
 * first inventory item whose lowercased name contains one decoded text and that offers a second
 * decoded action, and uses it with a third. It returns true only when it interacts, and false when
 * the player is not poisoned or no such item exists. The static block fills ints before strings
 * because initStrings indexes ints.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Curing Poison", priority = 2)
public class PoisonCureTask
extends Task {
    private static final Logger logger = LoggerFactory.getLogger(PoisonCureTask.class);
    private static String[] strings;
    /**
     * Here index 0 is 0 and index 1 is 1, the reverse of BankingTask, so ints[0] != 0 is false and
     * ints[1] != 0 is true.
     */
    private static int[] ints;

    static {
        PoisonCureTask.initInts();
        PoisonCureTask.initStrings();
    }

    @Override
    public boolean run() {
        if (isZero(Combat.isPoisoned() ? 1 : 0)) {
            return ints[0] != 0;
        }
        // The item name is lowercased before the contains check, so strings[1] matches only if it
        // is itself lower case.
        Item potion = Inventory.getFirst(item -> isNonZero(item.getName().toLowerCase().contains(strings[ints[1]]) ? 1 : 0) && isNonZero(item.hasAction(new String[]{strings[ints[2]]}) ? 1 : 0));
        if (isNull(potion)) {
            return ints[0] != 0;
        }
        // strings[0] is the action performed; strings[2] is only the action the item must offer to
        // be chosen.
        potion.interact(strings[ints[0]]);
        return ints[1] != 0;
    }

    // Constant pool used throughout the task
    private static void initInts() {
        ints = new int[5];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 8;
    }

    private static boolean isNull(Object object) {
        if (object == null) {
            return ints[1] != 0;
        }
        return ints[0] != 0;
    }

    private static boolean isNonZero(int value) {
        if (value != 0) {
            return ints[1] != 0;
        }
        return ints[0] != 0;
    }

    private static boolean isZero(int value) {
        if (value == 0) {
            return ints[1] != 0;
        }
        return ints[0] != 0;
    }

    /**
     * All three slots come from decryptDes, and a slot whose decryption fails stays null.
     */
    private static void initStrings() {
        strings = new String[ints[3]];
        PoisonCureTask.strings[ints[0]] = PoisonCureTask.decryptDes("", "");
        PoisonCureTask.strings[ints[1]] = PoisonCureTask.decryptDes("", "");
        PoisonCureTask.strings[ints[2]] = PoisonCureTask.decryptDes("", "");
    }

    private static String decryptDes(String str, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[2] is 2, Cipher.DECRYPT_MODE, and ints[4] = 8 truncates the digest to a DES
            // key.
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
