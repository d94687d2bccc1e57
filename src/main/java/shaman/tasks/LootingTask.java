/*
 * Picks up ground loot during an automated session and records on the shared LootSelector whether
 * a pickup is in progress. The static initialiser fills a table of index numbers, decodes a table
 * of strings through the three decoding helpers, and exposes the last 135 strings as lootNames;
 * run() then uses some of the other strings as an NPC name fragment and as action names. On each
 * call, run() checks, in order, the room, whether the plugin is busy, the best ground item, any
 * NPC targeting the player, and the item's value against the config threshold. It then issues one
 * interaction: picking up the item, or using an inventory item to free a slot.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

@Slf4j
@TaskDesc(name = "Looting", priority = 20, blocking = true)
public class LootingTask extends Task {

  /**
   * Supplies the room area used to bound both the player and the loot, and the value threshold
   * that decides which path run() takes.
   */
  private final SquireShamanConfig config;
  /**
   * Set once in the static initialiser from strings[5] to strings[139], so it holds 135 entries
   * and is ready before any instance exists.
   */
  public final static List<String> lootNames;
  /**
   * Base64-decodes the input and reads the bytes as UTF-8 text, then XORs each character with the
   * key character at the same position modulo the key length. For example, a key of length 3
   * reuses key characters 0, 1, 2, 0, 1 for a five-character input.
   */
  private static String xorDecode(String base64Encoded, String key) {
    base64Encoded = new String(Base64.getDecoder().decode(base64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyLength = keyChars.length;
    int keyIndex = 0;

    for (char c : base64Encoded.toCharArray()) {
      // The modulo wraps the key index, so a key shorter than the text is repeated; a zero-length
      // key makes this modulo throw an ArithmeticException once the text has at least one
      // character.
      result.append((char) (c ^ keyChars[keyIndex % keyLength]));
      keyIndex++;
    }

    return String.valueOf(result);
  }

  /**
   * Hashes the key, keeps the first 8 bytes of the digest as a DES key, and decrypts the
   * Base64-decoded input with it. Any failure prints a stack trace and yields null, so the
   * matching strings entry is left as null.
   */
  private static String desDecrypt(String encryptedData, String key) {
    try {

      MessageDigest digest = MessageDigest.getInstance("");
      byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
      // DES takes an 8-byte key, so the digest is cut to, or zero-padded to, exactly 8 bytes.
      keyBytes = Arrays.copyOf(keyBytes, 8);

      SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

      Cipher cipher = Cipher.getInstance("DES");

      cipher.init(Cipher.DECRYPT_MODE, secretKey);

      byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));

      return new String(decryptedData, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  /**
   * Works like desDecrypt, but passes the whole digest as the key bytes without cutting it, and
   * takes the digest, key and cipher algorithm from the names given here. On any exception it
   * prints the trace and returns null.
   */
  private static String decryptBase64Cipher(String base64EncodedEncryptedData, String key) {
    try {
      MessageDigest digest = MessageDigest.getInstance("");
      byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));

      SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

      Cipher cipher = Cipher.getInstance("");

      cipher.init(Cipher.DECRYPT_MODE, secretKey);

      // Decode the Base64-encoded encrypted data
      byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(base64EncodedEncryptedData.getBytes(StandardCharsets.UTF_8)));

      return new String(decryptedData, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  /**
   * Injected and stored, but run() never reads it.
   */
  private final ShamanHelper context;
  private final LootSelector lootState;
  private final SquireShamansPlugin plugin;


  /**
   * Filled by initStrings(); run() takes action names and the NPC name fragment from entries 0 to
   * 4, and the static initialiser copies entries 5 to 139 into lootNames.
   */
  private static String[] strings;
  /**
   * Maps a slot number to an index or a value. Most slots map one to one, except slot 5, which
   * holds 135, and slots 6 to 135, which hold one less than the slot number. Entry 0 is 0 and
   * entry 1 is 1, so run() uses constants[0] != 0 as false and constants[1] != 0 as true.
   */
  private static int[] constants;

  /**
   * Compares references, not contents; run() uses it to check that an NPC is interacting with this
   * exact local Player object.
   */
  private static boolean isSame(Object first, Object second) {
    return first == second;
  }

  private static boolean isNotNull(Object value) {
    return value != null;
  }

  /**
   * Lets a value equal to the threshold count as cheap: a price of 100 against a lootValue of 100
   * takes the cheap path.
   */
  private static boolean isLessOrEqual(int first, int second) {
    return first <= second;
  }

  private static boolean isNull(Object value) {
    return value == null;
  }

  private static boolean isZero(int value) {
    return value == 0;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }
  static {
    // initConstants must run first, because initStrings sizes and indexes the strings array
    // through constants; the other order would hit a null array.
    initConstants();
    initStrings();
    // The loot names are the decoded strings from index 5 on
    String[] names = new String[constants[5]];
    for (int i = 0; i < names.length; i++) {
      names[i] = strings[i + 5];
    }
    lootNames = Arrays.asList(names);
  }

  /**
   * Allocates 140 slots (constants[140]) and assigns each index 0 to 139 exactly once. The slot
   * reached through constants[5] is 135, which is filled near the end, while index 5 is filled
   * through constants[6].
   */
  private static void initStrings() {
    strings = new String[constants[140]];
    strings[constants[0]] = xorDecode("", "");
    strings[constants[1]] = decryptBase64Cipher("", "");
    strings[constants[2]] = decryptBase64Cipher("", "");
    strings[constants[3]] = decryptBase64Cipher("", "");
    strings[constants[4]] = xorDecode("", "");
    strings[constants[6]] = decryptBase64Cipher("", "");
    strings[constants[7]] = desDecrypt("", "");
    strings[constants[8]] = xorDecode("", "");
    strings[constants[9]] = xorDecode("", "");
    strings[constants[10]] = desDecrypt("", "");
    strings[constants[11]] = desDecrypt("", "");
    strings[constants[12]] = desDecrypt("", "");
    strings[constants[13]] = xorDecode("", "");
    strings[constants[14]] = decryptBase64Cipher("", "");
    strings[constants[15]] = decryptBase64Cipher("", "");
    strings[constants[16]] = xorDecode("", "");
    strings[constants[17]] = decryptBase64Cipher("", "");
    strings[constants[18]] = xorDecode("", "");
    strings[constants[19]] = decryptBase64Cipher("", "");
    strings[constants[20]] = desDecrypt("", "");
    strings[constants[21]] = xorDecode("", "");
    strings[constants[22]] = desDecrypt("", "");
    strings[constants[23]] = desDecrypt("", "");
    strings[constants[24]] = xorDecode("", "");
    strings[constants[25]] = decryptBase64Cipher("", "");
    strings[constants[26]] = decryptBase64Cipher("", "");
    strings[constants[27]] = xorDecode("", "");
    strings[constants[28]] = desDecrypt("", "");
    strings[constants[29]] = xorDecode("", "");
    strings[constants[30]] = desDecrypt("", "");
    strings[constants[31]] = xorDecode("", "");
    strings[constants[32]] = xorDecode("", "");
    strings[constants[33]] = xorDecode("", "");
    strings[constants[34]] = xorDecode("", "");
    strings[constants[35]] = decryptBase64Cipher("", "");
    strings[constants[36]] = xorDecode("", "");
    strings[constants[37]] = xorDecode("", "");
    strings[constants[38]] = decryptBase64Cipher("", "");
    strings[constants[39]] = desDecrypt("", "");
    strings[constants[40]] = decryptBase64Cipher("", "");
    strings[constants[41]] = desDecrypt("", "");
    strings[constants[42]] = decryptBase64Cipher("", "");
    strings[constants[43]] = xorDecode("", "");
    strings[constants[44]] = xorDecode("", "");
    strings[constants[45]] = desDecrypt("", "");
    strings[constants[46]] = decryptBase64Cipher("", "");
    strings[constants[47]] = xorDecode("", "");
    strings[constants[48]] = desDecrypt("", "");
    strings[constants[49]] = desDecrypt("", "");
    strings[constants[50]] = decryptBase64Cipher("", "");
    strings[constants[51]] = desDecrypt("", "");
    strings[constants[52]] = decryptBase64Cipher("", "");
    strings[constants[53]] = desDecrypt("", "");
    strings[constants[54]] = xorDecode("", "");
    strings[constants[55]] = desDecrypt("", "");
    strings[constants[56]] = desDecrypt("", "");
    strings[constants[57]] = decryptBase64Cipher("", "");
    strings[constants[58]] = xorDecode("", "");
    strings[constants[59]] = desDecrypt("", "");
    strings[constants[60]] = xorDecode("", "");
    strings[constants[61]] = xorDecode("", "");
    strings[constants[62]] = decryptBase64Cipher("", "");
    strings[constants[63]] = xorDecode("", "");
    strings[constants[64]] = xorDecode("", "");
    strings[constants[65]] = desDecrypt("", "");
    strings[constants[66]] = xorDecode("", "");
    strings[constants[67]] = desDecrypt("", "");
    strings[constants[68]] = desDecrypt("", "");
    strings[constants[69]] = xorDecode("", "");
    strings[constants[70]] = xorDecode("", "");
    strings[constants[71]] = xorDecode("", "");
    strings[constants[72]] = desDecrypt("", "");
    strings[constants[73]] = xorDecode("", "");
    strings[constants[74]] = desDecrypt("", "");
    strings[constants[75]] = xorDecode("", "");
    strings[constants[76]] = desDecrypt("", "");
    strings[constants[77]] = desDecrypt("", "");
    strings[constants[78]] = xorDecode("", "");
    strings[constants[79]] = desDecrypt("", "");
    strings[constants[80]] = decryptBase64Cipher("", "");
    strings[constants[81]] = decryptBase64Cipher("", "");
    strings[constants[82]] = desDecrypt("", "");
    strings[constants[83]] = xorDecode("", "");
    strings[constants[84]] = decryptBase64Cipher("", "");
    strings[constants[85]] = desDecrypt("", "");
    strings[constants[86]] = decryptBase64Cipher("", "");
    strings[constants[87]] = decryptBase64Cipher("", "");
    strings[constants[88]] = decryptBase64Cipher("", "");
    strings[constants[89]] = desDecrypt("", "");
    strings[constants[90]] = xorDecode("", "");
    strings[constants[91]] = decryptBase64Cipher("", "");
    strings[constants[92]] = desDecrypt("", "");
    strings[constants[93]] = decryptBase64Cipher("", "");
    strings[constants[94]] = desDecrypt("", "");
    strings[constants[95]] = decryptBase64Cipher("", "");
    strings[constants[96]] = desDecrypt("", "");
    strings[constants[97]] = decryptBase64Cipher("", "");
    strings[constants[98]] = desDecrypt("", "");
    strings[constants[99]] = decryptBase64Cipher("", "");
    strings[constants[100]] = decryptBase64Cipher("", "");
    strings[constants[101]] = decryptBase64Cipher("", "");
    strings[constants[102]] = xorDecode("", "");
    strings[constants[103]] = desDecrypt("", "");
    strings[constants[104]] = decryptBase64Cipher("", "");
    strings[constants[105]] = decryptBase64Cipher("", "");
    strings[constants[106]] = xorDecode("", "");
    strings[constants[107]] = decryptBase64Cipher("", "");
    strings[constants[108]] = decryptBase64Cipher("", "");
    strings[constants[109]] = decryptBase64Cipher("", "");
    strings[constants[110]] = xorDecode("", "");
    strings[constants[111]] = desDecrypt("", "");
    strings[constants[112]] = decryptBase64Cipher("", "");
    strings[constants[113]] = xorDecode("", "");
    strings[constants[114]] = desDecrypt("", "");
    strings[constants[115]] = decryptBase64Cipher("", "");
    strings[constants[116]] = decryptBase64Cipher("", "");
    strings[constants[117]] = xorDecode("", "");
    strings[constants[118]] = decryptBase64Cipher("", "");
    strings[constants[119]] = decryptBase64Cipher("", "");
    strings[constants[120]] = desDecrypt("", "");
    strings[constants[121]] = decryptBase64Cipher("", "");
    strings[constants[122]] = xorDecode("", "");
    strings[constants[123]] = decryptBase64Cipher("", "");
    strings[constants[124]] = decryptBase64Cipher("", "");
    strings[constants[125]] = desDecrypt("", "");
    strings[constants[126]] = decryptBase64Cipher("", "");
    strings[constants[127]] = desDecrypt("", "");
    strings[constants[128]] = xorDecode("", "");
    strings[constants[129]] = xorDecode("", "");
    strings[constants[130]] = desDecrypt("", "");
    strings[constants[131]] = xorDecode("", "");
    strings[constants[132]] = desDecrypt("", "");
    strings[constants[133]] = desDecrypt("", "");
    strings[constants[134]] = decryptBase64Cipher("", "");
    strings[constants[135]] = desDecrypt("", "");
    strings[constants[5]] = desDecrypt("", "");
    strings[constants[136]] = desDecrypt("", "");
    strings[constants[137]] = desDecrypt("", "");
    strings[constants[138]] = desDecrypt("", "");
    strings[constants[139]] = desDecrypt("", "");
  }


  /**
   * Allocates 141 entries so that constants[140] exists to size the strings array; the table is
   * only written here, so every later read sees these values.
   */
  private static void initConstants() {
    constants = new int[141];
    constants[0] = 0;
    constants[1] = 1;
    constants[2] = 2;
    constants[3] = 3;
    constants[4] = 4;
    constants[5] = 135;
    constants[6] = 5;
    constants[7] = 6;
    constants[8] = 7;
    constants[9] = 8;
    constants[10] = 9;
    constants[11] = 10;
    constants[12] = 11;
    constants[13] = 12;
    constants[14] = 13;
    constants[15] = 14;
    constants[16] = 15;
    constants[17] = 16;
    constants[18] = 17;
    constants[19] = 18;
    constants[20] = 19;
    constants[21] = 20;
    constants[22] = 21;
    constants[23] = 22;
    constants[24] = 23;
    constants[25] = 24;
    constants[26] = 25;
    constants[27] = 26;
    constants[28] = 27;
    constants[29] = 28;
    constants[30] = 29;
    constants[31] = 30;
    constants[32] = 31;
    constants[33] = 32;
    constants[34] = 33;
    constants[35] = 34;
    constants[36] = 35;
    constants[37] = 36;
    constants[38] = 37;
    constants[39] = 38;
    constants[40] = 39;
    constants[41] = 40;
    constants[42] = 41;
    constants[43] = 42;
    constants[44] = 43;
    constants[45] = 44;
    constants[46] = 45;
    constants[47] = 46;
    constants[48] = 47;
    constants[49] = 48;
    constants[50] = 49;
    constants[51] = 50;
    constants[52] = 51;
    constants[53] = 52;
    constants[54] = 53;
    constants[55] = 54;
    constants[56] = 55;
    constants[57] = 56;
    constants[58] = 57;
    constants[59] = 58;
    constants[60] = 59;
    constants[61] = 60;
    constants[62] = 61;
    constants[63] = 62;
    constants[64] = 63;
    constants[65] = 64;
    constants[66] = 65;
    constants[67] = 66;
    constants[68] = 67;
    constants[69] = 68;
    constants[70] = 69;
    constants[71] = 70;
    constants[72] = 71;
    constants[73] = 72;
    constants[74] = 73;
    constants[75] = 74;
    constants[76] = 75;
    constants[77] = 76;
    constants[78] = 77;
    constants[79] = 78;
    constants[80] = 79;
    constants[81] = 80;
    constants[82] = 81;
    constants[83] = 82;
    constants[84] = 83;
    constants[85] = 84;
    constants[86] = 85;
    constants[87] = 86;
    constants[88] = 87;
    constants[89] = 88;
    constants[90] = 89;
    constants[91] = 90;
    constants[92] = 91;
    constants[93] = 92;
    constants[94] = 93;
    constants[95] = 94;
    constants[96] = 95;
    constants[97] = 96;
    constants[98] = 97;
    constants[99] = 98;
    constants[100] = 99;
    constants[101] = 100;
    constants[102] = 101;
    constants[103] = 102;
    constants[104] = 103;
    constants[105] = 104;
    constants[106] = 105;
    constants[107] = 106;
    constants[108] = 107;
    constants[109] = 108;
    constants[110] = 109;
    constants[111] = 110;
    constants[112] = 111;
    constants[113] = 112;
    constants[114] = 113;
    constants[115] = 114;
    constants[116] = 115;
    constants[117] = 116;
    constants[118] = 117;
    constants[119] = 118;
    constants[120] = 119;
    constants[121] = 120;
    constants[122] = 121;
    constants[123] = 122;
    constants[124] = 123;
    constants[125] = 124;
    constants[126] = 125;
    constants[127] = 126;
    constants[128] = 127;
    constants[129] = 128;
    constants[130] = 129;
    constants[131] = 130;
    constants[132] = 131;
    constants[133] = 132;
    constants[134] = 133;
    constants[135] = 134;
    constants[136] = 136;
    constants[137] = 137;
    constants[138] = 138;
    constants[139] = 139;
    constants[140] = 140;
  }

  /**
   * Guice injects all four dependencies; the task keeps no state of its own besides these and the
   * static tables.
   */
  @Inject
  public LootingTask(SquireShamansPlugin plugin, ShamanHelper context, SquireShamanConfig config,
                     LootSelector lootState) {
    this.plugin = plugin;
    this.context = context;
    this.config = config;
    this.lootState = lootState;
  }

  @Override
  public boolean run() {
    // Taken once per call, so every room and NPC check below compares against the same Player
    // reference.
    Player player = Players.getLocal();

    // Stop looting while we're outside the room
    if (isZero(config.room().getArea().contains(player) ? 1 : 0)) {
      // Clears the looting flag before returning false, so the selector never keeps a stale
      // in-progress flag while the player is outside the room.
      lootState.setLooting(constants[0] != 0);
      return constants[0] != 0;
    }

    // Do nothing while the plugin is busy
    if (isNonZero(plugin.isBusy() ? 1 : 0)) {
      // Unlike the other early exits, this one leaves the looting flag as it was, so a pickup
      // already in progress stays marked while the plugin is busy.
      return constants[0] != 0;
    }
    // Check if we have something to loot
    TileItem item = lootState.getBestGroundItem().orElse(null);

    // Nothing found, stop looting
    if (isNull(item)) {
      lootState.setLooting(constants[0] != 0);
      return constants[0] != 0;
    }

    // Items outside the room are ignored
    if (isZero(config.room().getArea().contains(item) ? 1 : 0)) {
      lootState.setLooting(constants[0] != 0);
      return constants[0] != 0;
    }

    // If an NPC that is targeting us stands on the item, stop looting
    NPC attackableNPC = Combat.getAttackableNPC(npc -> (isNonZero((npc.getName().contains(strings[constants[4]])) ? 1 : 0) && isSame(npc.getInteracting(), player)));
    // An item inside that NPC's world area is skipped for this call only; the next run() call
    // checks again.
    if (isNotNull(attackableNPC) && isNonZero(attackableNPC.getWorldArea().contains(item) ? 1 : 0)) {
      lootState.setLooting(constants[0] != 0);
      return constants[0] != 0;
    }

    // Cheap items that can't be stacked onto what we already carry are only picked up
    // when the selector allows it and there is free inventory space
    if (isLessOrEqual(Prices.getItemPrice(item.getId()) * item.getQuantity(), config.lootValue())
        && ((isNonZero(Inventory.isFull() ? 1 : 0) && !isNonZero(Inventory.contains(item.getId())
          ? 1 : 0)) || !isNonZero(item.isStackable() ? 1 : 0))) {
      // The inventory-full check repeats here, so a cheap item that reached this branch because
      // the inventory was full is always left on the ground, even when canLoot allows it.
      if (isNonZero(lootState.canLoot(item) ? 1 : 0) && isZero(Inventory.isFull() ? 1 : 0)) {
        lootState.setLooting(constants[1] != 0);
        // Cheap pickups use the action name in strings[2], while the main path below uses
        // strings[1].
        item.interact(strings[constants[2]]);
        return constants[1] != 0;
      }
      lootState.setLooting(constants[0] != 0);
      return constants[0] != 0;
    }

    // Set before the branch below, so the flag is on while a slot is being freed; the only exit
    // from the main path that clears it again is the case where no usable item is found.
    lootState.setLooting(constants[1] != 0);

    // A full inventory makes room first, unless the loot stacks onto what we already carry
    if (isNonZero(Inventory.isFull() ? 1 : 0) && !(isNonZero(item.isStackable() ? 1 : 0)
        && isNonZero(Inventory.contains(item.getId()) ? 1 : 0))) {
      // Finds the first inventory item that offers the action named by strings[3], but the
      // interaction below passes strings[0]; these are separate table entries.
      Item useItem = Inventory.getFirst(i -> i.hasAction(strings[constants[3]]));

      // Nothing to make room with, leave the loot
      if (isNull(useItem)) {
        lootState.setLooting(constants[0] != 0);
        return constants[0] != 0;
      }
      useItem.interact(strings[constants[0]]);
      // Returns true after freeing the slot without picking anything up; a later call finds the
      // same best item with room in the inventory.
      return constants[1] != 0;
    }

    // Reached when the item is above the threshold, or a cheap stackable item, and there is room
    // for it, or it stacks onto an item already held.
    item.interact(strings[constants[1]]);
    return constants[1] != 0;
  }

}
