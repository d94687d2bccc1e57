package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Grabbing DWH", blocking = true, priority = 100)
public class GrabDwhTask extends Task
{
    private final SquireShamanConfig config;
    private static String[] decodedStrings;
    private static int[] intConstants;

    @Override
    public boolean run()
    {
        if (isZero(config.room().getArea().contains(Players.getLocal()) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        int[] ids = new int[intConstants[1]];
        ids[intConstants[0]] = intConstants[2];
        ids[intConstants[3]] = intConstants[4];
        TileItem dwh = TileItems.getNearest(ids);
        if (isNull(dwh)) {
            return intConstants[0] != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            Item brewItem = Inventory.getFirst(item -> item.hasAction(action -> decodedStrings[intConstants[8]].equals(action)));
            if (notNull(brewItem)) {
                brewItem.interact(decodedStrings[intConstants[0]]);
            } else {
                Item waterItem = Inventory.getFirst(item -> item.hasAction(action -> decodedStrings[intConstants[7]].equals(action)));
                if (notNull(waterItem)) {
                    waterItem.interact(decodedStrings[intConstants[3]]);
                } else {
                    Item raw = Inventory.getFirst(item -> item.hasAction(decodedStrings[intConstants[6]]));
                    if (notNull(raw)) {
                        raw.interact(decodedStrings[intConstants[1]]);
                    } else {
                        return intConstants[0] != 0;
                    }
                }
            }
        }
        dwh.interact(decodedStrings[intConstants[5]]);
        return intConstants[3] != 0;
    }

    @Inject
    public GrabDwhTask(final SquireShamanConfig config)
    {
        this.config = config;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int flag) {
        return flag != 0;
    }

    private static boolean notNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int flag) {
        return flag == 0;
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = (0x4f ^ 0x3b ^ (0xdd ^ 0x8e)) & (16 + 72 - 54 + 133 ^ 51 + 66 - 35 + 46 ^ -" ".length());
        intConstants[1] = "  ".length();
        intConstants[2] = -(~0x21a9 & 0x23fb) & (~0x22 & 0x377b);
        intConstants[3] = " ".length();
        intConstants[4] = ~0x2204 & 0x7335;
        intConstants[5] = "   ".length();
        intConstants[6] = 0xA1 ^ 0xA5;
        intConstants[7] = 0x41 ^ 0x44;
        intConstants[8] = 0x5F ^ 0x59;
        intConstants[9] = 0xA9 ^ 0xAE;
        intConstants[10] = 189 + 42 - 81 + 50 ^ 144 + 131 - 261 + 178;
    }

    static {
        initIntConstants();
        initStringTable();
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key
    private static String cipherDecrypt(String encryptedString, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encryptedString, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encryptedString, String key) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        for (char encryptedChar : encryptedString.toCharArray()) {
            stringBuilder.append((char) (encryptedChar ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStringTable() {
        decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[0]] = xorDecode("", "");
        decodedStrings[intConstants[3]] = desDecrypt("", "");
        decodedStrings[intConstants[1]] = cipherDecrypt("", "");
        decodedStrings[intConstants[5]] = cipherDecrypt("", "");
        decodedStrings[intConstants[6]] = desDecrypt("", "");
        decodedStrings[intConstants[7]] = desDecrypt("", "");
        decodedStrings[intConstants[8]] = cipherDecrypt("", "");
    }
}
