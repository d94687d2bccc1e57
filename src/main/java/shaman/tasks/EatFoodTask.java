/*
 * Eats the configured food once hitpoints drop to half the base level or below, in or out of the
 * room; since the task is blocking, eating ends the manager's tick.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import lombok.val;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating", priority = 30, blocking = true)
public class EatFoodTask extends Task
{
	private final SquireShamanConfig config;

	@Inject
	public EatFoodTask(SquireShamanConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Example: with base 80, eating starts at 40 (80 > 80 is false) but not at 41 (82 > 80).
		if (Skills.getBoostedLevel(Skill.HITPOINTS) * 2 > Skills.getLevel(Skill.HITPOINTS))
		{
			return false;
		}

		val food = Inventory.getFirst(item -> item.getId() == config.food().getFoodId());
		if (food == null)
		{
			return false;
		}

		food.interact("Eat");
		return true;
	}
}
