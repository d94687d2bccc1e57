package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to bank", priority = 10, blocking = true)
public class BankWalkTask extends Task
{
	private final SquireShamanConfig config;
	
	private final ShamanHelper context;
	
	private static int[] constants;
	
	public static final WorldPoint alternatePoint;
	
	public static final WorldPoint bankPoint;
	
	private static boolean isAtMost(int first, int second) {
		return first <= second;
	}
	
	static {
		// Must run before the points are built, since they read the array. The plane is
		// constants[0], which is 0.
		initConstants();
		bankPoint = new WorldPoint(constants[6], constants[7], constants[0]);
		alternatePoint = new WorldPoint(constants[8], constants[9], constants[0]);
	}
	
	private boolean walkByRegion() {
		int regionId = Players.getLocal().getWorldLocation().getRegionID();
		// Two regions use the alternate point, everything else walks to the bank point
		if (isDifferent(regionId, constants[4]) && !isSame(regionId, constants[5])) {
			Movement.walkTo(bankPoint);
		} else {
			Movement.walkTo(alternatePoint);
		}
		// Always false, because constants[0] is 0.
		return constants[0] != 0;
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	
	private static boolean isDifferent(int first, int second) {
		return first != second;
	}
	
	private static boolean isSame(int first, int second) {
		return first == second;
	}
	
	private static boolean isTrue(int value) {
		return value != 0;
	}
	
	/**
	 * Returns false without moving when already in the room, when the inventory already matches
	 * the setup, when object constants[2] is within 10 tiles, or when no walk is due. Otherwise it
	 * returns the walk result toward bankPoint.
	 */
	public boolean run()
	{
		if (isTrue(this.context.isPlayerInRoom() ? 1 : 0))
			return constants[0] != 0;
		if (isTrue(this.context.buildInventorySetup().matchesInventory() ? 1 : 0))
			return constants[0] != 0;
		TileObject nearest = TileObjects.getNearest(new int[] {constants[2]});
		// The limit is inclusive, so a distance of exactly 10 counts as arrived.
		if (isNotNull(nearest) && isAtMost(nearest.distanceTo(Players.getLocal()), constants[3]))
			return constants[0] != 0;
		if (isFalse(Movement.shouldWalk() ? 1 : 0))
			return constants[0] != 0;
		return Movement.walkTo(bankPoint);
	}
	
	private static void initConstants() {
		constants = new int[10];
		constants[0] = 0;
		constants[1] = 1;
		// object id searched for near the bank
		constants[2] = 26711;
		// distance at which the object counts as reached
		constants[3] = 10;
		// region ids
		constants[4] = 10290;
		constants[5] = 10546;
		// bank point coordinates
		constants[6] = 1247;
		constants[7] = 3739;
		// alternate point coordinates
		constants[8] = 1302;
		constants[9] = 3762;
	}
	
	@Inject
	public BankWalkTask(ShamanHelper context, SquireShamanConfig config)
	{
		this.context = context;
		this.config = config;
	}
	
	private static boolean isFalse(int value) {
		return value == 0;
	}
}
