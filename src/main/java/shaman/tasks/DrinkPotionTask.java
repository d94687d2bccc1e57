/*
 * Drinks potions while the player is in the room. It drinks a range potion dose once ranged is no
 * longer boosted above its base level; otherwise it drinks a prayer potion dose once prayer points
 * drop to a quarter of the prayer level or below.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.util.Arrays;

import lombok.val;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking potions", priority = 25, blocking = true)
public class DrinkPotionTask extends Task
{
	// prayer potion, four doses to one
	private static final int[] PRAYER_POTION_DOSES = {2434, 139, 141, 143};

	private final ShamanHelper context;
	private final SquireShamanConfig config;

	@Inject
	public DrinkPotionTask(ShamanHelper context, SquireShamanConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!context.isPlayerInRoom())
		{
			return false;
		}

		// If no range dose is held, control falls through to the prayer check on the same run.
		if (Skills.getBoostedLevel(Skill.RANGED) <= Skills.getLevel(Skill.RANGED)
			&& drink(config.rangePotion().getDoseIds()))
		{
			return true;
		}

		// Example: at prayer level 70, 17 points gives 68 <= 70 and drinks; 18 points gives 72 and
		// waits.
		return Prayers.getPoints() * 4 <= Skills.getLevel(Skill.PRAYER) && drink(PRAYER_POTION_DOSES);
	}

	private boolean drink(int[] doseIds)
	{
		val potion = Inventory.getFirst((Item item) -> Arrays.stream(doseIds).anyMatch(id -> id == item.getId()));
		if (potion == null)
		{
			return false;
		}

		potion.interact("Drink");
		return true;
	}
}
