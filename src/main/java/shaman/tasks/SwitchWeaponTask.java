/*
 * Wields the configured weapon from the inventory and records its id in the plugin, so the wield
 * is sent once per change rather than on each tick. It returns false and does nothing when no
 * weapon is set, the id is already recorded or the item is not carried.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import lombok.val;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Switching weapon", priority = 3, blocking = true)
public class SwitchWeaponTask extends Task
{
	private final SquireShamansPlugin plugin;
	private final SquireShamanConfig config;

	@Inject
	public SwitchWeaponTask(SquireShamansPlugin plugin, SquireShamanConfig config)
	{
		this.plugin = plugin;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// -1: no weapon set, fight with the one wielded at start
		val weaponId = config.weapon();
		if (weaponId == -1 || weaponId == plugin.getWeaponId())
		{
			return false;
		}

		val weapon = Inventory.getFirst(item -> item.getId() == weaponId);
		if (weapon == null)
		{
			return false;
		}

		weapon.interact("Wield");
		// Recorded as soon as the click is sent, before the game shows the swap, so the next tick
		// finds a match and stops.
		plugin.setWeaponId(weaponId);
		return true;
	}
}
