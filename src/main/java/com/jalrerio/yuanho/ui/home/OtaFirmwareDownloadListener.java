/*
 * Receives the firmware download started by startOta and runs ActionRunnable on the UI thread,
 * tagged 1 with the downloaded file or 2 with the error message.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ble.ota.FirmwareDownloadHelper;

import java.io.File;

class OtaFirmwareDownloadListener implements FirmwareDownloadHelper.Listener {
    public final DeviceMoreActivity activity;

    public OtaFirmwareDownloadListener(DeviceMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloaded(File file) {
        ActionRunnable downloadedTask = new ActionRunnable(1, this, file);
        activity.runOnUiThread(downloadedTask);
    }

    @Override
    public final void onError(String message) {
        ActionRunnable errorTask = new ActionRunnable(2, this, message);
        activity.runOnUiThread(errorTask);
    }
}
