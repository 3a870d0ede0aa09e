/*
 * Reacts to the auto training log switch on the device screen. It writes the new value into the
 * selected device, its per-product flag and the cached home list, then sends it to the server
 * through the activity's presenter. All local storage is written before the request is built, so
 * the stored values change even if building the JSON body stops early.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoTrainingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DeviceMoreActivity activity;

    public AutoTrainingCheckListener(DeviceMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // With no device selected, the switch change is dropped and nothing is stored or sent.
        if (activity.selectedDevice == null) {
            return;
        }

        // The flag is kept as an int: 1 for checked and 0 for unchecked. The same encoding goes
        // into the home list and the request.
        activity.selectedDevice.setAutoTrainingLog(checked ? 1 : 0);
        String productCode = activity.selectedDevice.getProductCode();
        // The per-product key is skipped for a null or empty code, which would leave only the bare
        // prefix. The device object itself is still saved below.
        if (!TextUtils.isEmpty(productCode)) {
            PreferencesUtils.putBoolean("device_auto_record_" + productCode, checked);
        }
        PreferencesUtils.putObject(activity.selectedDevice);

        // Keep the cached home device list in sync with the new setting.
        String productCode2 = activity.selectedDevice.getProductCode();
        if (!TextUtils.isEmpty(productCode2)) {
            // Every entry with the same product code is updated, so duplicates stay consistent.
            // The list is written back only when at least one entry matched.
            ArrayList<DeviceBean> selectedList = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
            if (!selectedList.isEmpty()) {
                boolean changed = false;
                for (DeviceBean device : selectedList) {
                    if (device != null && productCode2.equals(device.getProductCode())) {
                        device.setAutoTrainingLog(checked ? 1 : 0);
                        changed = true;
                    }
                }
                if (changed) {
                    PreferencesUtils.putList("homeSelectedDevices", selectedList);
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_code", activity.selectedDevice.getProductCode());
            jsonObject.put("auto_training_log", checked ? 1 : 0);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        activity.devicePresenter.updateDevice(jsonObject);
    }
}
