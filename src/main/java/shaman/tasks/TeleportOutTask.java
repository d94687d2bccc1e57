package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Prayers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Teleporting out", priority = 8, register = true)
public class TeleportOutTask extends Task
{
    private final SquireShamansPlugin plugin;
    private final SquireShamanConfig config;
    private final ShamanHelper shamanState;
    private static final Logger log;
    private static final WorldPoint landingPoint;
    private static int[] intConstants;
    private static String[] decodedStrings;

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        if (refEquals(event.getGameState(), GameState.LOADING))
        {
            plugin.setFinished(intConstants[1] != 0);
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage message)
    {
        if (refNotEquals(message.getType(), ChatMessageType.GAMEMESSAGE))
        {
            return;
        }
        if (isNonZeroFlag(message.getMessage().contains(decodedStrings[intConstants[0]]) ? 1 : 0))
        {
            plugin.setActive(intConstants[0] != 0);
        }
        if (isNonZeroFlag(message.getMessage().contains(decodedStrings[intConstants[2]]) ? 1 : 0))
        {
            Log.info(decodedStrings[intConstants[3]]);
            plugin.forceStop();
        }
    }

    @Override
    public boolean run()
    {
        if (isNull(NPCs.getNearest(decodedStrings[intConstants[1]])))
        {
            plugin.setFinished(intConstants[1] != 0);
            return intConstants[1] != 0;
        }

        final Item ring = Inventory.getFirst(item -> {
            if (!isNonZeroFlag(item.getName().toLowerCase().contains(decodedStrings[intConstants[5]]) ? 1 : 0))
            {
                return intConstants[1] != 0;
            }
            return isNonZeroFlag(item.hasAction(decodedStrings[intConstants[6]]) ? 1 : 0);
        });

        final Item ringRevealed = Inventory.getFirst(item -> item.hasAction(action -> decodedStrings[intConstants[4]].equals(action)));

        if (isNonNull(ringRevealed) && isNonNull(ring) && !plugin.isActive() && isPositive(Prayers.getPoints()))
        {
            return intConstants[1] != 0;
        }

        Item item = Inventory.getFirst(config.teleportItem().getItemFilter());
        if (isNull(item))
        {
            return intConstants[1] != 0;
        }

        plugin.setFinished(intConstants[0] != 0);

        // Inside the room some teleport items cannot be used, so walk out first
        if (isNonZeroFlag(shamanState.isPlayerInRoom() ? 1 : 0) && isNonZeroFlag(config.teleportItem().requiresLeavingRoom() ? 1 : 0))
        {
            Movement.walkTo(landingPoint);
            return intConstants[0] != 0;
        }

        config.teleportItem().getTeleportAction().accept(item);
        return intConstants[0] != 0;
    }

    @Inject
    public TeleportOutTask(final SquireShamansPlugin plugin,
                           final SquireShamanConfig config,
                           final ShamanHelper shamanState)
    {
        this.plugin = plugin;
        this.config = config;
        this.shamanState = shamanState;
    }

    private static boolean isNonNull(Object object) {
        return object != null;
    }

    private static boolean isNonZeroFlag(int flag) {
        return flag != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean refEquals(Object a, Object b) {
        return a == b;
    }

    private static boolean refNotEquals(Object a, Object b) {
        return a != b;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0x20 >>> 0x5;
        intConstants[1] = (0x41 ^ 0x47) & ~(0x37 ^ 0x31);
        intConstants[2] = 0x87 ^ 0x85;
        intConstants[3] = "   ".length();
        intConstants[4] = (0xC3 ^ 0x94) ^ (0x7F ^ 0x2C);
        intConstants[5] = 0x8D ^ 0x88;
        intConstants[6] = 0x72 ^ 0x74;
        intConstants[7] = -(~0x400c & 0x488f) & (~0x5231 & 0x5fbf);
        intConstants[8] = -(~0x2660 & 0x3ee5) & (~0x4010 & 0x7ffe);
        intConstants[9] = 0x90 ^ 0x97;
        intConstants[10] = (0xBE + 0x1c - 0xbf + 0xa4) ^ (0x50 + 0x76 - 0x92 + 0x83);
    }

    static {
        initIntConstants();
        initStringTable();
        log = LoggerFactory.getLogger(TeleportOutTask.class);
        landingPoint = new WorldPoint(intConstants[7], intConstants[8], intConstants[1]);
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key
    private static String cipherDecrypt(String encryptedString, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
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
            cipher.init(intConstants[2], secretKeySpec);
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
        int i = intConstants[1];
        for (char encryptedChar : encryptedString.toCharArray()) {
            stringBuilder.append((char) (encryptedChar ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStringTable() {
        decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[1]] = xorDecode("", "");
        decodedStrings[intConstants[0]] = desDecrypt("", "");
        decodedStrings[intConstants[2]] = desDecrypt("", "");
        decodedStrings[intConstants[3]] = cipherDecrypt("", "");
        decodedStrings[intConstants[4]] = desDecrypt("", "");
        decodedStrings[intConstants[5]] = desDecrypt("", "");
        decodedStrings[intConstants[6]] = xorDecode("", "");
    }
}
