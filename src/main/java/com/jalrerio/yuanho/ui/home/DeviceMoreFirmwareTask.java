/*
 * Runs delayed firmware steps for DeviceMoreActivity, with the action fixed at construction
 * choosing the step. The steps read and update the activity's fields and report through
 * onProbeResult. Action 0 starts a probe by downloading the firmware package, action 1 settles a
 * probe that has not finished in time, action 2 ends a connect attempt that is still waiting, and
 * any other action runs checkFirmwareProbe again. Because they run later than they were posted,
 * each step first checks the activity state or a flag.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.ota.BleOtaController;
import com.jalrerio.yuanho.ble.ota.FirmwareDownloadHelper;
import com.jalrerio.yuanho.ble.ota.FirmwareVersionUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.data.BleDevice;

// Delayed firmware/OTA tasks posted by DeviceMoreActivity; the action selects the task.
public final class DeviceMoreFirmwareTask implements Runnable {
    public final int action;
    public final DeviceMoreActivity activity;
    public DeviceMoreFirmwareTask(DeviceMoreActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The activity may have closed, or lost its device, since the task was posted.
                // Every exit that does not start a download reports a failed probe with no
                // version.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.selectedDevice != null) {
                    if (!DeviceMoreActivity.isBleDeviceRegistered(activity.selectedDevice)) {
                        YhLog.debug("firmware probe skip: ble not in connectedBleMap, name="
                                + activity.selectedDevice.getBleName());
                        activity.onProbeResult((Integer) null, false);
                        return;
                    }
                    // Registration alone is not enough, because the download listener needs the
                    // BleDevice object itself.
                    BleDevice deviceBle = FrApplication.connectedDevicesByName.get(activity.selectedDevice.getBleName());
                    if (deviceBle == null) {
                        YhLog.debug("firmware probe skip: BleDevice null");
                        activity.onProbeResult((Integer) null, false);
                        return;
                    }
                    activity.downloadHelper = new FirmwareDownloadHelper(activity);
                    // The package is fetched first; ProbeFirmwareDownloadListener then starts the probe with it
                    // on the UI thread (OtaProbeRunnable).
                    ProbeFirmwareDownloadListener callback = new ProbeFirmwareDownloadListener(activity, deviceBle);
                    // Without a firmware URL there is nothing to download, so the probe fails at
                    // once.
                    if (!TextUtils.isEmpty(activity.firmwareUrl)) {
                        activity.downloadHelper.download(activity.firmwareUrl, activity.serverVersion, callback);
                    } else {
                        activity.onProbeResult((Integer) null, false);
                    }
                } else {
                    activity.onProbeResult((Integer) null, false);
                }
                break;
            case 1:
                // Acts only if the probe has not completed. The update is still offered when the
                // controller is ready, reported a device version older than the server version,
                // and a firmware URL is set. A missing version, missing controller or empty URL
                // gives keep false.
                if (!activity.probeDone) {
                    BleOtaController ctrl = activity.otaController;
                    Integer times = ctrl != null ? ctrl.deviceVersion : null;
                    boolean keep = times != null && ctrl != null && ctrl.isReady()
                            && FirmwareVersionUtils.isOlderThan(times, activity.serverVersion)
                            && !TextUtils.isEmpty(activity.firmwareUrl);
                    YhLog.debug("OTA probe timeout packed=" + times + " keep=" + keep);
                    activity.onProbeResult(times, keep);
                }
                break;
            case 2:
                // Acts only while the connect is still pending. The flag is cleared before the
                // toast and reset, so a second run of this task does nothing.
                if (activity.connectWaiting) {
                    activity.connectWaiting = false;
                    YhLog.debug("BLE OTA connect timeout 8s, ble="
                            + (activity.selectedDevice != null ? activity.selectedDevice.getBleName() : ""));
                    ToastUtils.show2(activity.getString(R.string.label_ble_lsb), 1);
                    activity.resetOtaState();
                }
                break;
            default:
                // Re-checks that the activity is alive and still has a device before running the
                // probe check.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.selectedDevice != null) {
                    activity.checkFirmwareProbe(activity.selectedDevice);
                }
        }

    }
}
