package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.World;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to shamans", priority = 10, blocking = true)
public class ShamanWalkTask extends Task
{
	private final ShamanHelper context;
	
	private final SquireShamansPlugin plugin;
	
	private static String[] strings;
	
	private static int[] constants;
	
	// Decodes an encrypted string literal (DES, key derived from the MD5 of the password)
	private static String decryptDes(String encoded, String password) {
		try {
			// An MD5 digest is 16 bytes, and copyOf keeps the first 8 as the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure this prints the trace and returns null, so that array slot stays
			// null.
			return null;
		}
	}
	
	private static void initConstants() {
		constants = new int[6];
		constants[0] = 0;
		// run energy threshold
		constants[1] = 20;
		constants[2] = 1;
		// no preferred world
		constants[3] = -1;
		// Cipher.DECRYPT_MODE
		constants[4] = 2;
		// DES key length
		constants[5] = 8;
	}
	
	static {
		// Order matters: the decryptors read constants[4] and constants[5], so the constants must
		// be set before the strings.
		initConstants();
		initStrings();
	}
	
	/**
	 * The plugin's preferred world id, with -1 meaning none. If we are already on
	 * that world, it is reset to -1 and no hop happens. Otherwise the order is: the preferred
	 * world, then the first normal members world numbered above the current one, then any normal
	 * members world, which may be the current one. If none is found, nothing happens.
	 */
	private void hopWorld() {
		int preferredWorld = this.plugin.getPreferredWorld();
		if (isSame(Worlds.getCurrentId(), preferredWorld)) {
			this.plugin.setPreferredWorld(constants[3]);
			return;
		}
		World world;
		if (isDifferent(preferredWorld, constants[3])) {
			world = Worlds.getFirst(preferredWorld);
		} else {
			world = Worlds.getFirst(candidate -> {
				if (isTrue(candidate.isNormal() ? 1 : 0) && isTrue(candidate.isMembers() ? 1 : 0)
						&& isGreater(candidate.getId(), Worlds.getCurrentId())) {
					return constants[2] != 0;
				}
				return constants[0] != 0;
			});
		}
		if (isNull(world)) {
			world = Worlds.getFirst(candidate -> {
				if (isTrue(candidate.isNormal() ? 1 : 0) && isTrue(candidate.isMembers() ? 1 : 0)) {
					return constants[2] != 0;
				}
				return constants[0] != 0;
			});
			if (isNull(world)) {
				return;
			}
		}
		Worlds.hopTo(world);
	}
	
	private static boolean isDifferent(int first, int second) {
		return first != second;
	}
	
	private static void initStrings() {
		// Two slots, sized by constants[4] (2). They are filled at indexes 0 and constants[2] (1).
		strings = new String[constants[4]];
		strings[constants[0]] = decryptBlowfish("f51iiVYhuuc=", "RbWwk");
		strings[constants[2]] = decryptDes("ftpiOWUTOag=", "JgDHC");
	}
	
	public boolean run()
	{
		if (isTrue(this.context.isPlayerInRoom() ? 1 : 0))
			return constants[0] != 0;
		// Uses the first item whose name starts with strings[1]. It is used only when not stamina
		// boosted and run energy is 20 or less. The tick ends there, returning true.
		Item energyItem = Inventory.getFirst(item -> item.getName().startsWith(strings[constants[2]]));
		if (isNotNull(energyItem) && isFalse(Movement.isStaminaBoosted() ? 1 : 0) && isAtMost(Movement.getRunEnergy(), constants[1])) {
			energyItem.interact(strings[constants[0]]);
			return constants[2] != 0;
		}
		if (isFalse(this.context.buildInventorySetup().matchesInventory() ? 1 : 0))
			return constants[0] != 0;
		ShamanArea room = this.context.getRoom();
		// Another player in the area means the world gets changed
		if (isNotNull(Players.getNearest(player -> {
			// Identity comparison leaves the local player out of the count.
			if (isTrue(room.getArea().contains(player) ? 1 : 0) && isNotSame(player, Players.getLocal())) {
				return constants[2] != 0;
			}
			return constants[0] != 0;
		}))) {
			this.hopWorld();
			// Returns false after a hop attempt, whether or not a world was found.
			return constants[0] != 0;
		}
		if (isTrue(Movement.shouldWalk() ? 1 : 0)) {
			Movement.walkTo(room.getWalkPoint());
			return constants[2] != 0;
		}
		// Returns true whether or not a walk was started.
		return constants[2] != 0;
	}
	
	@Inject
	public ShamanWalkTask(ShamanHelper context, SquireShamansPlugin plugin)
	{
		this.context = context;
		this.plugin = plugin;
	}
	
	private static boolean isAtMost(int first, int second) {
		return first <= second;
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	
	private static boolean isNotSame(Object first, Object second) {
		return first != second;
	}
	
	private static boolean isSame(int first, int second) {
		return first == second;
	}
	
	private static boolean isTrue(int value) {
		return value != 0;
	}
	
	private static boolean isGreater(int first, int second) {
		return first > second;
	}
	
	private static boolean isFalse(int value) {
		return value == 0;
	}
	
	private static boolean isNull(Object value) {
		return value == null;
	}
	
	// Decodes an encrypted string literal (Blowfish, key is the MD5 of the password)
	private static String decryptBlowfish(String encoded, String password) {
		try {
			// Blowfish takes the whole 16-byte digest as its key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
