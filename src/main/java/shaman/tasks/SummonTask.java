/*
 * Dodges at the highest priority. When the player stands in a blast area or the helper reports an
 * NPC animating, it walks to the room tile nearest the player that lies outside every blast area
 * and the player area, then ends the tick.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.util.Comparator;

import lombok.val;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging spawns", priority = 50, blocking = true)
public class SummonTask extends Task
{
	private final ShamanHelper context;
	private final SquireShamanConfig config;

	@Inject
	public SummonTask(ShamanHelper context, SquireShamanConfig config)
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

		val location = Players.getLocal().getWorldLocation();
		// Either condition alone triggers a move; standing clear with no animation leaves nothing
		// to dodge.
		if (context.isOutsideNpcAreas(location) && !context.isNpcAnimating())
		{
			return false;
		}

		// the nearest room tile clear of every blast and of where the shaman jumps at us
		val playerArea = context.getPlayerArea();
		val safeTile = config.room().getArea().toWorldPointList().stream()
			.filter(tile -> context.isOutsideNpcAreas(tile) && !playerArea.contains(tile))
			.min(Comparator.comparingInt(tile -> tile.distanceTo(location)))
			.orElse(null);
		// With no clear tile in the room it returns false, so lower-priority tasks such as eating
		// still run.
		if (safeTile == null)
		{
			return false;
		}

		Movement.walkTo(safeTile);
		return true;
	}
}
