/*
 * Applies the name typed into the rename dialog of DeviceMoreActivity. Action 0, used for custom
 * local devices, saves it locally; any other action sends it to the server through the presenter.
 * Both paths dismiss the dialog first.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.Intent;

import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

// Receives the new device name from the rename dialog of DeviceMoreActivity.
public final class DeviceMoreValueListener implements DialogUtils.DialogValueListener {
    public final int action;
    public final DeviceMoreActivity activity;
    public DeviceMoreValueListener(DeviceMoreActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onValueSelected(String value) {
        switch (action) {
            case 0:
                activity.dialog.dismiss();

                // The same value becomes both remark and name. The device is then saved under
                // customLocalDevice and as the current device, the screen is rebound, and the
                // device list is told to refresh.
                activity.selectedDevice.setRemark(value);
                activity.selectedDevice.setName(value);
                // custom devices are stored locally under their own key
                CustomDeviceHelper.Probe[] probes = CustomDeviceHelper.PROBES;
                PreferencesUtils.putObjectWithKey("customLocalDevice", activity.selectedDevice);
                PreferencesUtils.putObject(activity.selectedDevice);
                activity.bindDeviceInfo(activity.selectedDevice);
                activity.sendBroadcast(new Intent("update_device_list"));
                break;
            default:
                activity.dialog.dismiss();

                // The server request carries product_code and remark. On a JSON error the rename
                // is dropped after the error is reported.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_code", activity.selectedDevice.getProductCode());
                    jsonObject.put("remark", value);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                activity.devicePresenter.updateDevice(jsonObject);
        }

    }
}
