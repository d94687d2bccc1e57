package gg.normetro.pvm;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.overlay.ShamanInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shaman.tasks.BankWalkTask;
import shaman.tasks.ShamanWalkTask;
import shaman.tasks.ShamanOverlay;
import shaman.tasks.BankingTask;
import shaman.tasks.PrayerRestoreTask;
import shaman.tasks.PoisonCureTask;
import shaman.tasks.SwitchWeaponTask;
import shaman.tasks.DrinkPotionTask;
import shaman.tasks.EquipWeaponTask;
import shaman.tasks.SpecialAttackTask;
import shaman.tasks.SummonTask;
import shaman.tasks.FightingTask;
import shaman.tasks.PrayFlickTask;
import shaman.tasks.EatFoodTask;
import shaman.tasks.LootPickupTask;
import shaman.tasks.HighAlchTask;
import shaman.tasks.LootingTask;
import shaman.tasks.GrabDwhTask;
import shaman.tasks.TeleportOutTask;
import shaman.tasks.StopPluginTask;

@Extension
@PluginDescriptor(
      name = "Squire Shamans"
)
public class SquireShamansPlugin extends SquirePlugin {

   @Inject
   private SquireShamanConfig config;

   public boolean isInCombat() {
      return this.inCombat;
   }

   public void setInCombat(final boolean inCombat) {
      this.inCombat = inCombat;
   }

   @Override
   protected void onStop() {
      overlayManager.remove(infoBox);
      overlayManager.remove(shamanOverlay);
      killCount = 0;
      weaponId = -1;
   }

   @Inject
   private OverlayManager overlayManager;
   private static String[] strings;

   public Instant getStarted() {
      return started;
   }

   @Override
   protected Class<?>[] tasks() {
      return new Class<?>[]{
         PrayFlickTask.class,
         LootPickupTask.class,
         SummonTask.class,
         EquipWeaponTask.class,
         PoisonCureTask.class,
         LootingTask.class,
         SpecialAttackTask.class,
         TeleportOutTask.class,
         BankWalkTask.class,
         ShamanWalkTask.class,
         BankingTask.class,
         PrayerRestoreTask.class,
         SwitchWeaponTask.class,
         DrinkPotionTask.class,
         EatFoodTask.class,
         HighAlchTask.class,
         GrabDwhTask.class,
         FightingTask.class,
         StopPluginTask.class
      };
   }

   public boolean isInstanceLoaded() {
      return instanceLoaded;
   }

   public SquireShamanConfig getConfig() {
      return this.config;
   }

   public void setReady(final boolean ready) {
      this.ready = ready;
   }

   public int getKillCount() {
      return killCount;
   }

   public void setStopping(final boolean stopping) {
      this.stopping = stopping;
   }

   public void setInstanceLoaded(final boolean instanceLoaded) {
      this.instanceLoaded = instanceLoaded;
   }

   public boolean isActive() {
      return this.active;
   }

   public boolean isFinished() {
      return finished;
   }

   // Base64 Blowfish ciphertext, keyed by the digest of the secret; null when decryption fails
   private static String decryptBlowfish(final String strToDecrypt, final String secret) {
      try {
         final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
               .digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         final Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt
               .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (final Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Provides
   SquireShamanConfig provideConfig(final ConfigManager configManager) {
      return configManager.getConfig(SquireShamanConfig.class);
   }
   private boolean stopping;

   public boolean isStopping() {
      return this.stopping;
   }

   @Subscribe
   public void onNpcDespawned(final NpcDespawned event) {
      if (stopRequested) {
         forceStop();
      }
      final NPC npc = event.getNpc();
      if (strings[0].equals(npc.getName()) && config.room().getArea().contains(npc.getWorldLocation())) {
         if (config.room().getArea().contains(Players.getLocal())) {
            killCount += 1;
         }
      }
   }

   public void setPreferredWorld(final int preferredWorld) {
      this.preferredWorld = preferredWorld;
   }

   @Subscribe
   public void onChatMessage(final ChatMessage event) {
      if (event.getMessage().contains(strings[1])) {
         stopRequested = true;
         Log.info(strings[2]);
         forceStop();
      }
   }

   public int getWeaponId() {
      return weaponId;
   }

   public void setActive(final boolean active) {
      this.active = active;
   }

   public void setWeaponId(final int weaponId) {
      this.weaponId = weaponId;
   }

   @Override
   protected void onStart() {
      setPreferredWorld(-1);
      overlayManager.add(infoBox);
      overlayManager.add(shamanOverlay);
      started = Instant.now();
      stopRequested = false;
      final Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
      weaponId = weapon == null ? -1 : weapon.getId();
   }
   private int weaponId;
   @Inject
   private ShamanInfoBox infoBox;
   private int preferredWorld;
   @Inject
   private ShamanOverlay shamanOverlay;
   private boolean stopRequested;
   private boolean ready;
   private boolean active;
   private boolean instanceLoaded;
   private int killCount;
   private boolean inCombat;
   private boolean finished;
   private Instant started;

   public void setFinished(final boolean finished) {
      this.finished = finished;
   }

   public int getPreferredWorld() {
      return preferredWorld;
   }

   public boolean isReady() {
      return ready;
   }

   private static void initStrings() {
      strings = new String[3];
      strings[0] = decryptBlowfish("", "");
      strings[1] = decryptBlowfish("", "");
      strings[2] = decryptBlowfish("", "");
   }

   static {
      initStrings();
   }

   private static final Logger log = LoggerFactory.getLogger(SquireShamansPlugin.class);
}
