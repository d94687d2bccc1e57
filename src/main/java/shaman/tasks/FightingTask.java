package shaman.tasks;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import com.google.inject.Inject;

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

import lombok.val;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Fighting")
public class FightingTask extends Task
{
	private static String[] menuOptions;

	static
	{
		// menu option strings are stored encoded
		menuOptions = new String[4];
		menuOptions[0] = decodeXor("", "");
		menuOptions[1] = decodeDes("", "");
		menuOptions[2] = decodeXor("", "");
		menuOptions[3] = decodeXor("", "");
	}

	private static final Logger log = LoggerFactory.getLogger(FightingTask.class);

	private final SquireShamansPlugin plugin;
	private final ShamanHelper context;
	private final SquireShamanConfig config;

	@Inject
	public FightingTask(SquireShamansPlugin plugin, ShamanHelper context, SquireShamanConfig config)
	{
		this.plugin = plugin;
		this.context = context;
		this.config = config;
	}

	private static String decodeDes(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char ch : data.toCharArray())
		{
			decoded.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	@Override
	public boolean run()
	{

		val npc = context.findNearestAttacker();
		val local = Players.getLocal();
		if (isNull(npc) || !config.room().getArea().contains(local) || local.isMoving())
		{
			return false;
		}

		val weapon = Inventory.getFirst(item -> item.getId() == config.weapon() || item.getId() == plugin.getWeaponId());
		if (nonNull(weapon))
		{
			weapon.interact(menuOptions[0], menuOptions[1], menuOptions[2]);
			return true;
		}

		if (nonNull(local.getInteracting()))
		{
			//already attacking? do nothing
			return false;
		}

		WorldPoint worldLocation = local.getWorldLocation();
		if (!context.isOutsideNpcAreas(worldLocation))
		{
			return false;
		}

		// do nothing while the npc plays this animation
		if (npc.getAnimation() == ShamanHelper.CAST_ANIMATION)
		{
			return false;
		}

		val nearestTile = context.nearestTile(worldLocation, npc);
		if (nearestTile.distanceTo(worldLocation) > 1)
		{
			npc.interact(menuOptions[3]);
			return true;
		}

		return false;
	}
}
