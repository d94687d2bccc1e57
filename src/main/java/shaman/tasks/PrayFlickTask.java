package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Pray Flicking", priority = Integer.MAX_VALUE)
public class PrayFlickTask extends Task
{
	private static final Logger log = LoggerFactory.getLogger(PrayFlickTask.class);

	private final ShamanHelper context;
	private final SquireShamanConfig config;

	@Inject
	public PrayFlickTask(ShamanHelper context, SquireShamanConfig config)
	{
		this.context = context;
		this.config = config;
	}

	private boolean clickPrayers(List<Prayer> prayers, boolean clearAllOthers)
	{
		boolean anyDisabled = false;

		for (Prayer prayer : prayers)
		{
			if (!Prayers.isEnabled(prayer) && !clearAllOthers)
			{
				if (!Prayers.isEnabled(prayer))
				{
					anyDisabled = true;
				}
			}
			else
			{
				Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
				if (prayerWidget == null)
				{
					continue;
				}

				WidgetPackets.widgetFirstOption(prayerWidget);
			}
		}

		return anyDisabled;
	}

	@Override
	public boolean run()
	{
		if (!config.room().getArea().contains(Players.getLocal()))
		{
			return toggleQuickPrayerIfEnabled();
		}

		Widget minimapQuickPrayer = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);
		if (Prayers.isQuickPrayerEnabled() && config.prayFlick())
		{
			WidgetPackets.widgetFirstOption(minimapQuickPrayer);
			WidgetPackets.widgetFirstOption(minimapQuickPrayer);
		}
		else if (!Prayers.isQuickPrayerEnabled())
		{
			WidgetPackets.widgetFirstOption(minimapQuickPrayer);
		}

		return true;
	}

	private boolean toggleQuickPrayerIfEnabled()
	{
		if (Prayers.isQuickPrayerEnabled())
		{
			Prayers.toggleQuickPrayer(false);
			return true;
		}
		return false;
	}
}
