/*
 * Stops the plugin once it is active and the player stands in the configured room. run returns the
 * intTable[0] value early while the plugin is inactive or the player is outside the room;
 * otherwise it calls forceStop and returns true.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Stopping plugin", priority = 8, register = true)
public class StopPluginTask extends Task {

    private final ShamanHelper shamanHelper;
    private final SquireShamansPlugin plugin;

    private static final Logger LOGGER = LoggerFactory.getLogger(StopPluginTask.class);

    @Inject
    public StopPluginTask(SquireShamansPlugin plugin, ShamanHelper shamanHelper) {
        this.plugin = plugin;
        this.shamanHelper = shamanHelper;
    }

    @Override
    public boolean run() {
        if (isZero(plugin.isActive() ? 1 : 0)) {
            return intTable[0] != 0;
        }
        if (isZero(shamanHelper.isPlayerInRoom() ? 1 : 0)) {
            return intTable[0] != 0;
        }
        // Reached only when the plugin is active and isPlayerInRoom is true.
        plugin.forceStop();
        // intTable[1] is " ".length(), one, so this returns true.
        return intTable[1] != 0;
    }

    private static boolean isZero(int x) {
        return x == 0;
    }

    private static int[] intTable;

    static {
        // run reads intTable, so the table is filled when the class loads.
        initIntTable();
    }
    private static void initIntTable() {
        intTable = new int[2];
        intTable[0] = (0x21 ^ 0x61) & ~(2 + 34 - 30 + 61);
        intTable[1] = " ".length();
    }

}
