/*
 * Runs once the probe firmware file is ready, handing it to the device screen and starting an OTA
 * probe over BLE. It stores the file on the activity and stops if the screen is closing. If
 * probing was switched off in the meantime, it reports a failed result. Otherwise it sets OTA mode
 * for the device, creates a fresh controller, starts the probe with the server version and re-arms
 * the activity's probe timeout task.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;
import android.text.TextUtils;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.ota.BleOtaController;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.data.BleDevice;

import java.io.File;

public final class OtaProbeRunnable implements Runnable {

    public final ProbeFirmwareDownloadListener owner;
    public final File file;
    public final BleDevice bleDevice;

    public OtaProbeRunnable(ProbeFirmwareDownloadListener owner, File file, BleDevice bleDevice) {
        this.owner = owner;
        this.file = file;
        this.bleDevice = bleDevice;
    }

    @Override
    public final void run() {
        DeviceMoreActivity activity = owner.activity;
        // The file is stored before any checks, so it stays on the activity even when the probe is
        // skipped.
        activity.firmwareFile = file;
        Runnable probeStartTask = activity.probeStartTask;
        Handler handler = activity.mainHandler;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!activity.probing) {
            YhLog.logError("firmware beginProbe skip: probe not active");
            activity.onProbeResult(null, false);
            return;
        }
        BleOtaController.PrepareOptions options = new BleOtaController.PrepareOptions();
        // OTA mode is set only when the device has a BLE name, and sharedOtaRequested records that
        // it was set.
        if (!TextUtils.isEmpty(activity.selectedDevice.getBleName())) {
            FrApplication.instance.setOtaMode(activity.selectedDevice.getBleName(), true);
            activity.sharedOtaRequested = true;
        }
        // Each probe gets a new controller, which replaces any earlier one on the activity.
        activity.otaController = new BleOtaController();
        YhLog.logInfo("OTA shared prepareProbe start, version=" + activity.serverVersion);
        activity.otaController.prepareProbe(bleDevice, activity.serverVersion, options, new OtaControllerCallback(activity));
        // Restart the 10 s probe timeout.
        handler.removeCallbacks(probeStartTask);
        handler.postDelayed(probeStartTask, 10000L);
    }
}
