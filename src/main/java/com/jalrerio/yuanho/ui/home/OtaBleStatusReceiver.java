/*
 * Listens for the app's "bleStatus" broadcasts and moves DeviceMoreActivity's connect wait
 * forward. It ignores broadcasts when no device is selected or when an update is writing or shown.
 * A connect (status 1) cancels the 8 s timeout and re-runs checkFirmwareProbe, which can now start
 * a probe. Status 2 or 3 during a wait, with no name or the selected name, ends the wait and
 * resets the display.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrerio.yuanho.util.YhLog;

import java.util.Objects;

class OtaBleStatusReceiver extends BroadcastReceiver {
    public final DeviceMoreActivity activity;

    public OtaBleStatusReceiver(DeviceMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !Objects.equals(intent.getAction(), "bleStatus")) {
            return;
        }
        if (activity.selectedDevice == null || activity.otaWriting || activity.isOtaFragmentShowing()) {
            return;
        }
        int connectStatus = intent.getIntExtra("bleStatus", -1);
        String bleName = intent.getStringExtra("bleName");
        // Status 1 is a successful connect; 2 and 3 end a pending connect as failed
        if (connectStatus == 1) {
            // The broadcast name is not compared here; any connect counts once the selected device
            // appears as connected.
            if (DeviceMoreActivity.isBleDeviceRegistered(activity.selectedDevice)) {
                YhLog.logInfo("BLE OTA connect success, ble=" + activity.selectedDevice.getBleName()
                        + ", wasWaiting=" + activity.connectWaiting);
                activity.cancelConnectTimeout();
                activity.checkFirmwareProbe(activity.selectedDevice);
            }
        } else if (activity.connectWaiting && (connectStatus == 2 || connectStatus == 3)
                && (TextUtils.isEmpty(bleName) || bleName.equals(activity.selectedDevice.getBleName()))) {
            YhLog.logError("BLE OTA connect fail status=" + connectStatus + ", ble=" + bleName);
            activity.cancelConnectTimeout();
            activity.resetOtaState();
        }
    }
}
