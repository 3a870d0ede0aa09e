/*
 * Sends, one step per run, the stop command of the first button in each of the first three classic
 * groups, with index stopStep+1. Steps 0 and 1 repost themselves on the activity's handler after
 * 500 ms, and step 2 ends the chain. A missing device, classic section or group stops the chain
 * without advancing. Example with 2 groups: step 0 sends group 0 and reposts, step 1 sends group 1
 * and reposts, step 2 finds too few groups and stops with stopStep at 2.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.bean.DeviceBean;

// 依次发送前三个经典分组首个按钮的停止指令，每步间隔 500ms
class ControlStopSequence implements Runnable{
    private final ControlActivity activity;
    ControlStopSequence(ControlActivity activity){this.activity = activity;}
    @Override
    public void run() {
        Handler handler = activity.handler;
        DeviceBean device = activity.device;
        if (device != null && device.getClassic() !=null) {
            DeviceBean.ClassicBean classic = device.getClassic();
            // stopStep lives on the activity and is not reset here, so a fresh sequence needs it
            // set to 0 before posting.
            switch (activity.stopStep) {
                case 0:
                    if (classic.getGroups() != null && !classic.getGroups().isEmpty()) {
                        // Each group reached must have at least one button, because only element 0
                        // is read.
                        BleUtils.sendCommand(null, 1, classic.getGroups().get(0).getButtons().get(0).getStopCommand());
                        activity.stopStep++;
                        handler.postDelayed(ControlStopSequence.this, 500);
                    }
                    break;
                case 1:
                    if (classic.getGroups() != null && classic.getGroups().size() > 1) {
                        BleUtils.sendCommand(null, 2, classic.getGroups().get(1).getButtons().get(0).getStopCommand());
                        activity.stopStep++;
                        handler.postDelayed(ControlStopSequence.this, 500);
                    }
                    break;
                case 2:
                    if (classic.getGroups() != null && classic.getGroups().size() > 2) {
                        BleUtils.sendCommand(null, 3, classic.getGroups().get(2).getButtons().get(0).getStopCommand());
                        activity.stopStep++;
                    }
                    break;
            }
        }
    }
}
