/*
 * Receives a firmware download tied to one BLE device. On success an OtaProbeRunnable gets the
 * file and the device; on failure the error is logged and UiActionRunnable with code 1 runs.
 * Either way the follow-up runs on the activity's UI thread.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ble.ota.FirmwareDownloadHelper;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.data.BleDevice;

import java.io.File;

class ProbeFirmwareDownloadListener implements FirmwareDownloadHelper.Listener {
    public final DeviceMoreActivity activity;
    public final BleDevice bleDevice;

    public ProbeFirmwareDownloadListener(DeviceMoreActivity activity, BleDevice bleDevice) {
        this.activity = activity;
        this.bleDevice = bleDevice;
    }

    @Override
    public final void onDownloaded(File file) {
        OtaProbeRunnable probeTask = new OtaProbeRunnable(this, file, bleDevice);
        activity.runOnUiThread(probeTask);
    }

    @Override
    public final void onError(String message) {
        YhLog.logError("firmware probe package fail: " + message);
        UiActionRunnable uiTask = new UiActionRunnable(this, 1);
        activity.runOnUiThread(uiTask);
    }
}
