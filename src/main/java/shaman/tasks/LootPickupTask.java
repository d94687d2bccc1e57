/*
 * Frees an inventory slot for loot. When the player is in the room with a full inventory and the
 * selector's best ground item is valued, it drops the inventory item the selector picks if the
 * loot is worth more than that item.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import lombok.val;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Making room for loot", priority = 21, blocking = true)
public class LootPickupTask extends Task
{
	private final ShamanHelper context;
	private final LootSelector lootState;

	@Inject
	public LootPickupTask(ShamanHelper context, LootSelector lootState)
	{
		this.context = context;
		this.lootState = lootState;
	}

	@Override
	public boolean run()
	{
		if (!context.isPlayerInRoom() || !Inventory.isFull())
		{
			return false;
		}

		// An empty Optional becomes null so the next check can return false.
		val loot = lootState.getBestGroundItem().orElse(null);
		if (loot == null || !lootState.isValued(loot))
		{
			return false;
		}

		// drop the least valued item when the loot is worth more, so that looting picks it up next
		val item = lootState.getBestInventoryItem().orElse(null);
		if (item == null || !lootState.isWorthMore(item, loot))
		{
			return false;
		}

		item.interact("Drop");
		return true;
	}
}
