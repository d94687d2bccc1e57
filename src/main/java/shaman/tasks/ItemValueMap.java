/*
 * Builds a map from strings to integer values whose entries are all fixed when the map is made. A
 * static block fills the int table first and the string table second, and that order is needed
 * because every string slot index and the string array's length are read from the int table. Each
 * string comes from one of three decoders. Two of them Base64-decode their input and run it
 * through a javax.crypto cipher keyed from a message digest of the key string, and the third
 * Base64-decodes its input and XORs it with the key. The constructor then puts each decoded string
 * in as a key, with a number from the int table as its value.
 */
package shaman.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Extends HashMap directly, so callers use the inherited get; a later put with an equal key
 * replaces the earlier value, and a decoder that returned null makes a null key.
 */
class ItemValueMap extends HashMap<String, Integer> {

    static {
        // Must run before initStringConstants, which reads the array size and slot indexes from
        // intConstants; in the other order it would read a null array.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Runs for each new instance, after the static tables are filled; several keys share one value
     * index, so those entries map to the same number.
     */
    ItemValueMap() {
        // Both key and value go through the int table: the first index picks a string slot, the
        // second picks the value.
        put(stringConstants[intConstants[0]], intConstants[1]);
        "".length();
        put(stringConstants[intConstants[2]], intConstants[1]);
        "".length();
        put(stringConstants[intConstants[3]], intConstants[1]);
        "".length();
        put(stringConstants[intConstants[4]], intConstants[1]);
        "".length();
        put(stringConstants[intConstants[5]], intConstants[6]);
        "".length();
        put(stringConstants[intConstants[7]], intConstants[6]);
        "".length();
        put(stringConstants[intConstants[8]], intConstants[6]);
        "".length();
        put(stringConstants[intConstants[9]], intConstants[2]);
        "".length();
        put(stringConstants[intConstants[10]], intConstants[11]);
        "".length();
        put(stringConstants[intConstants[12]], intConstants[13]);
        "".length();
        put(stringConstants[intConstants[14]], intConstants[15]);
        "".length();
        put(stringConstants[intConstants[16]], intConstants[17]);
        "".length();
        put(stringConstants[intConstants[18]], intConstants[19]);
        "".length();
        put(stringConstants[intConstants[20]], intConstants[21]);
        "".length();
        put(stringConstants[intConstants[22]], intConstants[23]);
        "".length();
        put(stringConstants[intConstants[24]], intConstants[23]);
        "".length();
        put(stringConstants[intConstants[25]], intConstants[23]);
        "".length();
        put(stringConstants[intConstants[26]], intConstants[23]);
        "".length();
        put(stringConstants[intConstants[27]], intConstants[23]);
        "".length();
        put(stringConstants[intConstants[28]], intConstants[29]);
        "".length();
        put(stringConstants[intConstants[30]], intConstants[31]);
        "".length();
        put(stringConstants[intConstants[32]], intConstants[33]);
        "".length();
        put(stringConstants[intConstants[34]], intConstants[35]);
        "".length();
        put(stringConstants[intConstants[36]], intConstants[37]);
        "".length();
        put(stringConstants[intConstants[38]], intConstants[37]);
        "".length();
        put(stringConstants[intConstants[39]], intConstants[40]);
        "".length();
        put(stringConstants[intConstants[41]], intConstants[42]);
        "".length();
        put(stringConstants[intConstants[43]], intConstants[44]);
        "".length();
        put(stringConstants[intConstants[45]], intConstants[46]);
        "".length();
    }

    /**
     * A plain less-than, used as the loop test in decodeXor.
     */
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Hashes the key's UTF-8 bytes and keeps as many leading bytes as intConstants[10] holds as a
     * DES key. It then runs the cipher over the Base64-decoded data in the mode held in
     * intConstants[3] and reads the result as UTF-8.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception, such as bad Base64 input or bad padding, prints its stack trace and
            // yields null, so class setup carries on and that slot holds null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the same steps as decryptDes, but uses the whole digest as the key instead of cutting
     * it to a fixed length.
     */
    private static String decryptDigestKey(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sizes the string table from intConstants[47] and fills the same slots the constructor reads,
     * each through the decoder named on its line; any other slot stays null.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[47]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decryptDigestKey("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decodeXor("", "");
        stringConstants[intConstants[5]] = decryptDigestKey("", "");
        stringConstants[intConstants[7]] = decodeXor("", "");
        stringConstants[intConstants[8]] = decryptDes("", "");
        stringConstants[intConstants[9]] = decryptDigestKey("", "");
        stringConstants[intConstants[10]] = decryptDigestKey("", "");
        stringConstants[intConstants[12]] = decryptDes("", "");
        stringConstants[intConstants[14]] = decodeXor("", "");
        stringConstants[intConstants[16]] = decodeXor("", "");
        stringConstants[intConstants[18]] = decryptDes("", "");
        stringConstants[intConstants[20]] = decryptDigestKey("", "");
        stringConstants[intConstants[22]] = decryptDes("", "");
        stringConstants[intConstants[24]] = decodeXor("", "");
        stringConstants[intConstants[25]] = decodeXor("", "");
        stringConstants[intConstants[26]] = decryptDigestKey("", "");
        stringConstants[intConstants[27]] = decodeXor("", "");
        stringConstants[intConstants[28]] = decodeXor("", "");
        stringConstants[intConstants[30]] = decodeXor("", "");
        stringConstants[intConstants[32]] = decryptDes("", "");
        stringConstants[intConstants[34]] = decryptDes("", "");
        stringConstants[intConstants[36]] = decryptDigestKey("", "");
        stringConstants[intConstants[38]] = decodeXor("", "");
        stringConstants[intConstants[39]] = decryptDes("", "");
        stringConstants[intConstants[41]] = decodeXor("", "");
        stringConstants[intConstants[43]] = decodeXor("", "");
        stringConstants[intConstants[45]] = decryptDigestKey("", "");
    }

    /**
     * Sets every entry with constant arithmetic on literals, so the table is the same on every
     * run; the 48 slots cover indexes 0 to 47, and each one is assigned.
     */
    private static void initIntConstants() {
        intConstants = new int[48];
        intConstants[0] = (0xFE ^ 0xAB) & ~(0x72 ^ 0x27);
        intConstants[1] = -" ".length() & (~0 & 0x7FFFFFFF);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x8D ^ 0x89;
        intConstants[6] = ~1 & 0x7FFFFFFF;
        intConstants[7] = 0x22 ^ 0x27;
        intConstants[8] = 0x42 ^ 0x44;
        intConstants[9] = 0 ^ 7;
        intConstants[10] = 0x26 ^ 0x2E;
        intConstants[11] = -(~0x5082 & 0x718F) & (~0x1200 & 0x1FFFC);
        intConstants[12] = 0xC8 ^ 0x98 ^ (0xD4 ^ 0x8D);
        intConstants[13] = ~0x6D42 & 0x1EFFA;
        intConstants[14] = 0xCC ^ 0xC6;
        intConstants[15] = -(~0x67A & 0x477B) & (~0x2000 & 0x98F77F);
        intConstants[16] = 0x3E ^ 0x7E ^ (0x27 ^ 0x6C);
        intConstants[17] = -(~0x134 & 0x21B5) & (~0x901 & 0x98BFFF);
        intConstants[18] = 0xA2 ^ 0xAE;
        intConstants[19] = ~0x6182 & 0x98F7FF;
        intConstants[20] = 0x41 ^ 0x4C;
        intConstants[21] = -(~0x1A6B & 0x7AEF) & (~0x800 & 0x98FEFF);
        intConstants[22] = 0xBF ^ 0xB1;
        intConstants[23] = ~0x4954 & 0x1CFF4;
        intConstants[24] = 128 + 59 - 131 + 151 ^ 64 + 3 - -44 + 81;
        intConstants[25] = 170 + 165 - 219 + 64 ^ 96 + 13 - 102 + 157;
        intConstants[26] = 0xB5 ^ 0xA4;
        intConstants[27] = 58 + 5 - 9 + 79 ^ 3 + 100 - -20 + 28;
        intConstants[28] = 0x9C ^ 0x8F;
        intConstants[29] = -(~0x5060 & 0x54F5) & (~0x2221 & 0x1EFBD);
        intConstants[30] = 0xD3 ^ 0xC7;
        intConstants[31] = ~0x501 & 0x17FE9;
        intConstants[32] = 64 + 85 - 95 + 79 ^ 36 + 21 - 45 + 132;
        intConstants[33] = -(0xFF ^ 0xAC) & (~0x801 & 0x17F53);
        intConstants[34] = 0x15 ^ 3;
        intConstants[35] = ~0x108F & 0x17FBF;
        intConstants[36] = 0x16 ^ 1;
        intConstants[37] = -(152 + 105 - 234 + 154) & (~0x1407 & 0x17FFF);
        intConstants[38] = 0x8E ^ 0x96;
        intConstants[39] = 0x6D ^ 0x74;
        intConstants[40] = -(7 + 167 - 124 + 138) & (~0x6004 & 0x7FFF);
        intConstants[41] = 0xF4 ^ 0x92 ^ (0x11 ^ 0x6D);
        intConstants[42] = -(~0x5A78 & 0x5E79) & (~0x4804 & 0x4FEC);
        intConstants[43] = 0x4F ^ 0x1B ^ (0x42 ^ 0xD);
        intConstants[44] = -(~0x108A & 0x3B9A) & (~0x5040 & 0x7FFF);
        intConstants[45] = 0x13 ^ 0xF;
        intConstants[46] = -(~0x6420 & 0x6CBE) & (~0x5400 & 0x5FBD);
        intConstants[47] = 30 + 48 - -14 + 80 ^ 87 + 25 - 67 + 132;
    }

    /**
     * Base64-decodes the input and reads it as UTF-8, then XORs each char with a key char. The key
     * index goes up by one per char and wraps modulo the key length, so a shorter key repeats:
     * with a 2-char key, each key char is used on every other text char.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            char c = cs[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            // both sides evaluate to 0, so this never returns
            if (((0x3D ^ 0x1B ^ (0xE ^ 0x70)) & (0x86 ^ 0xBD ^ (0xA ^ 0x69) ^ -" ".length()))
                    != ((0x49 ^ 0x16 ^ (0x8C ^ 0xC3)) & (0x61 ^ 0x1C ^ (0x48 ^ 0x25) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Declared without an initializer, so the values the static block assigned earlier in the
     * class stay in place; an initializer here would run after that block and replace them.
     */
    private static int[] intConstants;

    /**
     * Like intConstants, it has no initializer, so the strings the static block decoded survive
     * class setup.
     */
    private static String[] stringConstants;
}
