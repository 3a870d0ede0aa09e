/*
 * Runnable posted on ClassicControlActivity's handler that walks the activity's stopCommandIndex
 * across a list of stop commands. The list comes from getPresetStopCommands when
 * usesPresetStopCommands approves the device; otherwise it is the first button's stop command from
 * each of the first three button groups. The index is stored on the activity, not here, so its
 * value carries across posts. It must be in range when the first run starts, or nothing is sent.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;

import java.util.ArrayList;

class ClassicStopCommandRunnable implements Runnable {
    public final ClassicControlActivity activity;
    public final DeviceBean device;

    public ClassicStopCommandRunnable(ClassicControlActivity classicControlActivity, DeviceBean deviceBean) {
        this.activity = classicControlActivity;
        this.device = deviceBean;
    }

    // Sends one stop command per channel, rescheduling itself every 500 ms until all are sent.
    @Override
    public final void run() {
        String[] stopCommands;
        // With a null device, the run ends without sending or rescheduling.
        if (device != null) {
            if (!ClassicControlActivity.usesPresetStopCommands(device)) {
                if (device.getClassic() == null || device.getClassic().getGroups() == null) {
                    return;
                }
                ArrayList groups = device.getClassic().getGroups();
                // Fewer than three groups ends the run before anything is sent.
                if (groups.size() < 3) {
                    return;
                }
                stopCommands = new String[3];
                for (int i = 0; i < 3; i++) {
                    // If any one of the first three groups is null or has no buttons, the run
                    // ends, and no command goes out even for the groups that are complete.
                    if (groups.get(i) == null || ((ButtonGroupBean) groups.get(i)).getButtons() == null || ((ButtonGroupBean) groups.get(i)).getButtons().isEmpty()) {
                        return;
                    }
                    stopCommands[i] = ((ButtonGroupBean) groups.get(i)).getButtons().get(0).getStopCommand();
                }
            } else {
                stopCommands = ClassicControlActivity.getPresetStopCommands(device);
            }
            int index = activity.stopCommandIndex;
            // An index outside the list sends nothing and ends the chain. Example: starting at 0
            // with three commands sends numbers 1, 2 and 3 at about 0, 500 and 1000 ms, leaving
            // the index at 3.
            if (index >= 0 && index < stopCommands.length) {
                // The number passed is the index plus one, so list position 0 goes out as 1.
                BleUtils.sendCommand(device, index + 1, stopCommands[index]);
                int nextIndex = activity.stopCommandIndex + 1;
                // The next index is written back to the activity so the following post picks it
                // up. A later full run needs the index set back into range first.
                activity.stopCommandIndex = nextIndex;
                // After the last command, nothing is reposted and the chain ends.
                if (nextIndex < stopCommands.length) {
                    activity.handler.postDelayed(this, 500);
                }
            }
        }
    }
}
