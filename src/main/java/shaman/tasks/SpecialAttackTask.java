/*
 * Turns the special attack on while the player is in the room and interacting with something, once
 * energy is full and it isn't already on; the task isn't blocking, so later tasks still run that
 * tick.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Special attack", priority = 1)
public class SpecialAttackTask extends Task
{
	private final ShamanHelper context;

	@Inject
	public SpecialAttackTask(ShamanHelper context)
	{
		this.context = context;
	}

	@Override
	public boolean run()
	{
		if (!context.isPlayerInRoom() || Players.getLocal().getInteracting() == null)
		{
			return false;
		}

		if (Combat.getSpecEnergy() < 100 || Combat.isSpecEnabled())
		{
			return false;
		}

		Combat.toggleSpec();
		return true;
	}
}
