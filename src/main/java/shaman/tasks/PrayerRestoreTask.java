/*
 * Refills prayer at an altar whenever the boosted prayer level differs from the base level. run()
 * first looks for a named object at the fixed point (2604, 3208, plane 0) and falls back to the
 * nearest of three object ids. It turns quick prayer off if it is on, and only on a later call
 * interacts with the altar using two decoded actions. It returns true when it toggled or
 * interacted, and false when prayer is full or no altar is found. The task is declared blocking
 * with priority 11.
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

import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.widgets.Prayers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Restoring Prayer", priority = 11, blocking = true)
public class PrayerRestoreTask
extends Task {
    private static final Logger logger = LoggerFactory.getLogger(PrayerRestoreTask.class);
    private static String[] strings;
    /**
     * Table: 0 and 1 serve as false and true, 2604 and 3208 are the altar coordinates, and 29239,
     * 29240 and 29241 are the fallback ids. 3 sizes strings, 2 is both a string slot and the
     * decrypt mode, and 8 is the DES key length.
     */
    private static int[] ints;

    static {
        PrayerRestoreTask.initInts();
        PrayerRestoreTask.initStrings();
    }

    @Override
    public boolean run() {
        // Any difference counts, so a level boosted above base also goes on to the altar step; for
        // example 30 of 43 continues, while 43 of 43 returns false.
        if (isEqual(Skills.getBoostedLevel(Skill.PRAYER), Skills.getLevel(Skill.PRAYER))) {
            return ints[0] != 0;
        }
        // ints[0] = 0 serves both as the plane and as the string slot holding the object name.
        TileObject altar = TileObjects.getFirstAt(new WorldPoint(ints[1], ints[2], ints[0]), new String[]{strings[ints[0]]});
        if (isNull(altar)) {
            // Fall back to the nearest object with one of the known ids
            altar = TileObjects.getNearest(new int[]{ints[5], ints[6], ints[8]});
            if (isNull(altar)) {
                return ints[0] != 0;
            }
        }
        if (isNonZero(Prayers.isQuickPrayerEnabled() ? 1 : 0)) {
            // Quick prayer is switched off first and the call ends; the altar is used on the next
            // call that finds it off.
            Prayers.toggleQuickPrayer(ints[0] != 0);
            return ints[3] != 0;
        }
        // Passes strings[1] and strings[2] together as the actions for the altar interaction.
        altar.interact(strings[ints[3]], strings[ints[7]]);
        return ints[3] != 0;
    }

    // Constant pool used throughout the task
    private static void initInts() {
        ints = new int[10];
        ints[0] = 0;
        ints[1] = 2604;
        ints[2] = 3208;
        ints[3] = 1;
        ints[4] = 3;
        ints[5] = 29239;
        ints[6] = 29240;
        ints[7] = 2;
        ints[8] = 29241;
        ints[9] = 8;
    }

    private static boolean isEqual(int value, int other) {
        if (value == other) {
            return ints[3] != 0;
        }
        return ints[0] != 0;
    }

    private static boolean isNonZero(int value) {
        if (value != 0) {
            return ints[3] != 0;
        }
        return ints[0] != 0;
    }

    private static boolean isNull(Object object) {
        if (object == null) {
            return ints[3] != 0;
        }
        return ints[0] != 0;
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        // Slot 0 comes from decryptPlain, and slots 1 and 2 come from decryptDes.
        PrayerRestoreTask.strings[ints[0]] = PrayerRestoreTask.decryptPlain("", "");
        PrayerRestoreTask.strings[ints[3]] = PrayerRestoreTask.decryptDes("", "");
        PrayerRestoreTask.strings[ints[7]] = PrayerRestoreTask.decryptDes("", "");
    }

    private static String decryptDes(String str, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[7], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptPlain(String str, String password) {
        try {
            // Unlike decryptDes, this uses the full digest as the key, with no truncation to 8
            // bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // ints[7] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[7], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
