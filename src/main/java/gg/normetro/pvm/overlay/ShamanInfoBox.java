package gg.normetro.pvm.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.pvm.SquireShamansPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import shaman.tasks.LootSelector;
import shaman.tasks.ShamanHelper;

public class ShamanInfoBox extends OverlayPanel {

   private LootSelector lootSelector;
   private final SquireShamansPlugin plugin;
   private final TaskManager taskManager;

   @Inject
   private ShamanInfoBox(final SquireShamansPlugin plugin,
                         final ShamanHelper shamanData,
                         final LootSelector lootSelector) {
      this.plugin = plugin;
      this.taskManager = plugin.getManager();
      this.shamanData = shamanData;
      this.lootSelector = lootSelector;
      setPosition(OverlayPosition.BOTTOM_LEFT);
   }

   @Override
   public Dimension render(final Graphics2D graphics) {
      if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
         return null;
      }
      final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
      panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
      panelComponent.getChildren().add(TitleComponent.builder()
            .color(ColorScheme.BRAND_ORANGE)
            .text(strings[0])
            .build());

      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[1])
            .right(strings[2])
            .build());

      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[3])
            .right(Time.format(duration))
            .build());

      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[4])
            .right(taskManager.getCurrentTask())
            .build());

      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[5])
            .right(String.valueOf(this.lootSelector.isLooting()))
            .build());

      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[6])
            .right(String.valueOf(plugin.getKillCount()))
            .build());

      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[7])
            .right(getRatePerHour(plugin.getKillCount()) + "")
            .build());

      final int width = 258;
      panelComponent.setPreferredSize(new Dimension(width + 20,
            0));
      return super.render(graphics);
   }

   private final ShamanHelper shamanData;

   public long getRatePerHour(final int value) {
      final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
      if (isZero(duration.isZero() ? 1 : 0)) {
         return (int) ((double) value
               * Duration.ofHours(1).toMillis() / duration
               .toMillis());
      }
      return 0;
   }

   private static boolean isZero(final int x) {
      return x == 0;
   }

   private static void initStrings() {
      strings = new String[8];
      strings[0] = decodeXor("", "");
      strings[1] = decryptDes("", "");
      strings[2] = decryptDes("", "");
      strings[3] = decryptDes("", "");
      strings[4] = decodeXor("", "");
      strings[5] = decryptDes("", "");
      strings[6] = decodeXor("", "");
      strings[7] = decryptDes("", "");
   }

   private static boolean isNonZero(final int x) {
      return x != 0;
   }

   private static String[] strings;

   // Base64 DES ciphertext, keyed by the first 8 bytes of the secret's digest; null when decryption fails
   private static String decryptDes(final String strToDecrypt, final String secret) {

      try {
         final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                  .digest(secret.getBytes(StandardCharsets.UTF_8)), 8),
               "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt
               .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (final Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   // Base64-decodes the string and XORs it with the repeating key
   private static String decodeXor(final String string, final String key) {
      final char[] keyArr = key.toCharArray();
      String s = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder builder = new StringBuilder();
      for (int i = 0, j = 0, n = s.toCharArray().length; isLessThan(i, n); i++, j++) {
         builder.append((char) (s.toCharArray()[i] ^ keyArr[j % keyArr.length]));
      }
      return String.valueOf(builder);
   }

   private static boolean isLessThan(final int n, final int n2) {
      return n < n2;
   }

   static {
      initStrings();
   }
}
