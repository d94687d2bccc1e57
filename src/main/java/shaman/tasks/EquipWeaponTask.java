/*
 * Wields a weapon whenever the weapon slot is empty, picking the first inventory item whose id
 * equals the configured weapon or the plugin's weapon id.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import lombok.val;
import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping weapon", priority = 3, blocking = true)
public class EquipWeaponTask extends Task
{
	private final SquireShamansPlugin plugin;
	private final SquireShamanConfig config;

	@Inject
	public EquipWeaponTask(SquireShamansPlugin plugin, SquireShamanConfig config)
	{
		this.plugin = plugin;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Any item in the slot skips the task, so it never swaps one weapon for another.
		if (Equipment.fromSlot(EquipmentInventorySlot.WEAPON) != null)
		{
			return false;
		}

		val weapon = Inventory.getFirst(item -> item.getId() == config.weapon() || item.getId() == plugin.getWeaponId());
		if (weapon == null)
		{
			// When neither id is held there is nothing to wield, and lower-priority tasks still
			// run this tick.
			return false;
		}

		weapon.interact("Wield");
		return true;
	}
}
