package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import lombok.val;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchTask extends Task
{
	private final ShamanHelper context;
	private final SquireShamanConfig config;

	@Inject
	public HighAlchTask(ShamanHelper context, SquireShamanConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!config.alch()){
			return false;
		}
		val item = Inventory.getFirst(candidate -> LootSelector.alchItems.contains(candidate.getName()));
		if (item == null)
		{
			return false;
		}

		SpellBook.Standard highLevelAlch = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
		if (!highLevelAlch.canCast())
		{
			return false;
		}

		Magic.cast(highLevelAlch);

		item.interact(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), item.getSlot(), WidgetInfo.INVENTORY.getId());

		return true;
	}
}
