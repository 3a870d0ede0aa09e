/*
 * Drives the custom device pairing screen, with the action code from the constructor picking what
 * each tap does. A start tap resets the probe index and the passed list. Each probe tap then sends
 * the current probe's on command over BLE to the stored device, shows a response sheet and posts
 * the activity's sendRunnable after 200 ms; the sheet's answers go through advanceProbe. When the
 * index runs past the usable probes, the screen moves to state 2 or 3 depending on whether any
 * probe passed. The finish action turns the passed probes into a local custom device, saves it
 * under several preference keys, broadcasts a list update and opens the classic control screen.
 */
package com.jalrerio.yuanho.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

public final class CustomDevicePairClickListener implements android.view.View.OnClickListener {
    // Selects which of the activity's views this listener serves
    public final int action;
    /**
     * The pairing activity whose probe index, passed-probe list, binding, state and handler every
     * branch uses.
     */
    public final CustomDevicePairActivity activity;

    public CustomDevicePairClickListener(CustomDevicePairActivity customDevicePairActivity, int action) {
        this.action = action;
        this.activity = customDevicePairActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // On back, a visible response sheet (visibility 0 is VISIBLE) is answered through
                // advanceProbe(false); otherwise state 1 returns to state 0, and any other state
                // closes the screen.
                if (activity.binding.flResponseSheet.getVisibility() == 0) {
                    activity.advanceProbe(false);
                    return;
                } else if (activity.state == 1) {
                    activity.showState(0);
                    return;
                } else {
                    activity.finish();
                    return;
                }
            case 1:
                activity.finish();
                return;
            case 2:
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // Bluetooth must exist and be switched on; otherwise a toast is shown and no state
                // changes.
                if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                    ToastUtils.show2(activity.getString(R.string.label_ble_no_open), 1);
                    return;
                }
                // Starting over sets the probe index to 0 and empties passedProbes before state 1
                // is shown.
                activity.probeIndex = 0;
                activity.passedProbes.clear();
                activity.showState(1);
                return;
            case 3:
                BluetoothAdapter defaultAdapter2 = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter2 == null || !defaultAdapter2.isEnabled()) {
                    ToastUtils.show2(activity.getString(R.string.label_ble_no_open), 1);
                    return;
                }
                // Only the first three probes are tried
                int probeIndex = activity.probeIndex;
                CustomDeviceHelper.Probe currentProbe;
                // A negative index, or an index of 3 or more, gives no probe, which ends the run.
                if (probeIndex >= 0) {
                    CustomDeviceHelper.Probe[] probes = CustomDeviceHelper.PROBES;
                    currentProbe = probeIndex < 3 ? probes[probeIndex] : null;
                } else {
                    currentProbe = null;
                }
                // When the run has ended, state 2 is shown if at least one probe passed, and state
                // 3 if none did.
                if (currentProbe == null) {
                    if (activity.passedProbes.isEmpty()) {
                        activity.showState(3);
                        return;
                    } else {
                        activity.showState(2);
                        return;
                    }
                }
                String onCommand = currentProbe.onCommand;
                CustomDeviceHelper.Probe[] helperProbes = CustomDeviceHelper.PROBES;
                DeviceBean deviceBean = activity.device;
                // The command is sent only when a device is set and the on command is not empty,
                // and the device is stored in preferences just before sending; the sheet appears
                // either way.
                if (deviceBean != null && !TextUtils.isEmpty(onCommand)) {
                    PreferencesUtils.putObject(deviceBean);
                    BleUtils.sendCommand(deviceBean, 1, onCommand);
                }
                activity.binding.flResponseSheet.setVisibility(0);
                // Removing the pending sendRunnable before posting it again keeps a single queued
                // run, 200 ms after the latest tap.
                activity.uiHandler.removeCallbacks(activity.sendRunnable);
                activity.uiHandler.postDelayed(activity.sendRunnable, 200L);
                return;
            case 4:
                // Actions 4 and 6 both pass false to advanceProbe, while action 5 passes true.
                activity.advanceProbe(false);
                return;
            case 5:
                activity.advanceProbe(true);
                return;
            case 6:
                activity.advanceProbe(false);
                return;
            case 7:
                ArrayList list = activity.passedProbes;
                // One button group is built per passed probe and null entries are skipped; a null
                // passedProbes list gives a device with no groups.
                DeviceBean createCustomDevice = CustomDeviceHelper.createCustomDevice();
                DeviceBean.ClassicBean classicBean = new DeviceBean.ClassicBean();
                ArrayList<ButtonGroupBean> buttonGroups = new ArrayList<>();
                if (list != null) {
                    for (Object item : list) {
                        CustomDeviceHelper.Probe next = (CustomDeviceHelper.Probe) item;
                        if (next != null) {
                            ButtonGroupBean buttonGroupBean = new ButtonGroupBean();
                            buttonGroupBean.setCode(next.displayName);
                            buttonGroupBean.setName(FrApplication.instance.getString(next.nameResId));
                            ArrayList<ButtonBean> buttons = new ArrayList<>();
                            // The probe's on command must be hexadecimal. The nine buttons take
                            // consecutive values from it, each written as at least two lowercase
                            // hex digits, e.g. "0f" gives "0f", "10" up to "17", with codes
                            // "mode_" plus the value and images "1" to "9".
                            int parseInt = Integer.parseInt(next.onCommand, 16);
                            for (int buttonIndex = 0; buttonIndex < 9; buttonIndex++) {
                                ButtonBean buttonBean = new ButtonBean();
                                String lowerCase = String.format("%02X", Integer.valueOf(parseInt + buttonIndex)).toLowerCase();
                                buttonBean.setCommand(lowerCase);
                                // All nine buttons share the probe's off command as their stop
                                // command.
                                buttonBean.setStopCommand(next.offCommand);
                                buttonBean.setName(FrApplication.instance.getString(CustomDeviceHelper.BUTTON_LABEL_IDS[buttonIndex]));
                                buttonBean.setCode("mode_" + lowerCase);
                                buttonBean.setImg(String.valueOf(buttonIndex + 1));
                                buttons.add(buttonBean);
                            }
                            buttonGroupBean.setButtons(buttons);
                            buttonGroups.add(buttonGroupBean);
                        }
                    }
                }
                classicBean.setGroups(buttonGroups);
                createCustomDevice.setClassic(classicBean);
                DeviceBean.ProductBean productBean = new DeviceBean.ProductBean();
                productBean.setName(FrApplication.instance.getString(R.string.label_custom_device_name));
                // CUSTOM_LOCAL matches the value stored under productCode below.
                productBean.setProductCode("CUSTOM_LOCAL");
                createCustomDevice.setProduct(productBean);
                // The device is saved as customLocalDevice, as the only entry of
                // homeSelectedDevices and as the current object, and homeSecondDevice is replaced
                // with an empty DeviceBean.
                PreferencesUtils.putObjectWithKey("customLocalDevice", createCustomDevice);
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(createCustomDevice);
                PreferencesUtils.putList("homeSelectedDevices", arrayList);
                PreferencesUtils.putObject(createCustomDevice);
                PreferencesUtils.putString("productCode", "CUSTOM_LOCAL");
                PreferencesUtils.putObjectWithKey("homeSecondDevice", new DeviceBean());
                // Other screens are told through the update_device_list broadcast before the
                // classic control screen opens; result -1 is RESULT_OK.
                activity.sendBroadcast(new Intent("update_device_list"));
                activity.startActivity(new Intent(activity, ClassicControlActivity.class));
                activity.setResult(-1);
                activity.finish();
                return;
            default:
                ConfigBean configBean = PreferencesUtils.getObject(ConfigBean.class);
                // Support chat needs a saved config with a positive online support user id;
                // otherwise a toast says it is unavailable.
                if (configBean == null || configBean.getOnlineCsUserId() <= 0) {
                    ToastUtils.show2(activity.getString(R.string.label_bind_help_cs_unavailable), 1);
                    return;
                }
                ChatInfoBean chatInfoBean = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
                chatInfoBean.setId(String.valueOf(configBean.getOnlineCsUserId()));
                chatInfoBean.setChatName(activity.getString(R.string.msg_sj_kf));
                PreferencesUtils.putBoolean("isXzsMsg", true);
                PreferencesUtils.putBoolean("isPlpMsg", false);
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("ChatInfo", chatInfoBean);
                activity.startActivity(intent);
                return;
        }
    }
}
