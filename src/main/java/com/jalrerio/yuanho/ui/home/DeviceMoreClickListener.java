/*
 * Dispatches clicks on DeviceMoreActivity. The int action fixed at construction picks the branch,
 * and every branch reads and writes the activity's fields directly. Firmware update takes two
 * steps: action 0 either starts a new probe when the OTA controller is missing or not ready, or
 * shows a confirm dialog wired to a new listener with action 2, which stops control notifications
 * and shows the OTA fragment. Deletion also takes two steps: the default action shows a confirm
 * dialog wired to action 1, which removes a custom local device from preferences or asks the
 * presenter to delete any other device.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.ota.BleOtaController;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import org.json.JSONException;
import org.json.JSONObject;

// Click handler for DeviceMoreActivity: firmware update, delete, rename, copy and back.
public final class DeviceMoreClickListener implements android.view.View.OnClickListener {
    /**
     * Branch selector for onClick: 0 firmware, 1 confirmed delete, 2 confirmed OTA start, 3 finish
     * unless the OTA fragment is showing, 4 rename, 5 and 6 both copy the device code, any other
     * value asks for delete confirmation.
     */
    public final int action;
    public final DeviceMoreActivity activity;
    public DeviceMoreClickListener(DeviceMoreActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                DeviceMoreActivity self = this.activity;
                // Nothing happens unless an update is flagged, a device is selected, no OTA write
                // is running and the OTA fragment is not already shown, so taps during an update
                // are ignored.
                if (self.updatable && self.selectedDevice != null && !self.otaWriting && !self.isOtaFragmentShowing()) {
                    BleOtaController ctrl = self.otaController;
                    if (ctrl == null || !ctrl.isReady()) {
                        YhLog.debug("firmware click but probe session gone, re-probe");
                        // A missing or not-ready controller means the earlier probe session is
                        // gone. The lost-session handling runs first, and a fresh probe starts
                        // only if isBleDeviceRegistered still accepts the device.
                        self.onOtaSessionLost();
                        if (DeviceMoreActivity.isBleDeviceRegistered(self.selectedDevice)) {
                            String firmwareVersion = self.selectedDevice != null ? self.selectedDevice.getFirmwareVersion() : null;
                            String firmwareUrl = self.selectedDevice != null ? self.selectedDevice.getFirmwareUrl() : null;
                            // An empty firmware version falls back to "1.0.0" as the server
                            // version. The URL is copied as it stands and may be null.
                            self.serverVersion = TextUtils.isEmpty(firmwareVersion) ? "1.0.0" : firmwareVersion;
                            self.firmwareUrl = firmwareUrl;
                            self.startProbe(self.buildProbeKey(self.selectedDevice));
                        }
                    } else {
                        // With a ready controller the user must confirm first; the dialog's
                        // confirm listener is action 2, which opens the OTA screen.
                        self.dialog = DialogUtils.showCommonDialog(self, self.getString(R.string.label_device_ota_title), self.getString(R.string.label_device_ota_dialog_msg), self.getString(R.string.label_cancel), self.getString(R.string.label_device_ota_go), new DeviceMoreClickListener(self, 2), null);
                    }
                }
                break;
            case 1:
                self = this.activity;
                // Runs from the confirm dialog made by the default branch, so the dialog field
                // holds that dialog here.
                self.dialog.dismiss();
                // Custom local devices exist only in preferences, so they are removed locally; any
                // other device is deleted through the presenter with its product code.
                if (CustomDeviceHelper.isCustomLocalDevice(self.selectedDevice)) {
                    SharedPreferences preferences = PreferencesUtils.prefs;
                    if (preferences != null) {
                        (PreferencesUtils.editor = preferences.edit()).remove("customLocalDevice");
                        PreferencesUtils.editor.apply();
                    }
                    // Rebuilds the home selection without custom devices. The first remaining
                    // device becomes the current device and supplies productCode, the second
                    // becomes homeSecondDevice, and an empty DeviceBean fills any slot with no
                    // device. For example, [custom, A, B] gives current A and second B, while
                    // [custom, A] gives current A and an empty second device.
                    java.util.ArrayList<DeviceBean> list = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
                    if (!list.isEmpty()) {
                        java.util.ArrayList<DeviceBean> filtered = new java.util.ArrayList();
                        java.util.Iterator iterator = list.iterator();

                        while (iterator.hasNext()) {
                            DeviceBean device = (DeviceBean) iterator.next();
                            if (!CustomDeviceHelper.isCustomLocalDevice(device)) {
                                filtered.add(device);
                            }
                        }

                        PreferencesUtils.putList("homeSelectedDevices", filtered);
                        if (filtered.isEmpty()) {
                            PreferencesUtils.putObject(new DeviceBean());
                            PreferencesUtils.putString("productCode", "");
                            PreferencesUtils.putObjectWithKey("homeSecondDevice", new DeviceBean());
                        } else {
                            PreferencesUtils.putObject((java.io.Serializable) filtered.get(0));
                            PreferencesUtils.putString("productCode", filtered.get(0).getProductCode());
                            if (filtered.size() > 1) {
                                PreferencesUtils.putObjectWithKey("homeSecondDevice", (java.io.Serializable) filtered.get(1));
                            } else {
                                PreferencesUtils.putObjectWithKey("homeSecondDevice", new DeviceBean());
                            }
                        }
                    } else {
                        // With no stored selection only the current device and product code are
                        // cleared; homeSecondDevice is not touched on this path.
                        PreferencesUtils.putObject(new DeviceBean());
                        PreferencesUtils.putString("productCode", "");
                    }

                    ToastUtils.show2(self.getString(R.string.label_custom_device_deleted), 1);
                    // The device list is told to refresh before this screen closes.
                    self.sendBroadcast(new Intent("update_device_list"));
                    self.finish();
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("product_code", self.selectedDevice.getProductCode());
                    } catch (JSONException e) {
                        // If the request body cannot be built, the delete is dropped after the
                        // error is reported.
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    self.devicePresenter.deleteDevice(json);
                }
                break;
            case 2:
                self = this.activity;
                // Before the OTA fragment takes over, control notifications on the connected
                // device are stopped. stopControlNotify records whether the stop call returned,
                // and it is set back to false if the call throws.
                if (self.selectedDevice != null && !TextUtils.isEmpty(self.selectedDevice.getBleName())) {
                    BleDevice listBleDevice = FrApplication.connectedDevicesByName.get(self.selectedDevice.getBleName());
                    if (listBleDevice == null) {
                        YhLog.info("stopControlNotify skip: not connected");
                    } else {
                        String serviceUuid;
                        String charUuid;
                        // Protocol 3 uses the bbb0 service and bbb2 characteristic; every other
                        // protocol uses aab0 and aab2.
                        if (self.selectedDevice.getProtocol() == 3) {
                            serviceUuid = "0000bbb0-0000-1000-8000-00805f9b34fb";
                            charUuid = "0000bbb2-0000-1000-8000-00805f9b34fb";
                        } else {
                            serviceUuid = "0000aab0-0000-1000-8000-00805f9b34fb";
                            charUuid = "0000aab2-0000-1000-8000-00805f9b34fb";
                        }

                        try {
                            self.stopControlNotify = true;
                            BleManager.getInstance().stopNotify(listBleDevice, serviceUuid, charUuid);
                            YhLog.info("stopControlNotify ok isStopControlNotify=" + self.stopControlNotify + " protocol=" + self.selectedDevice.getProtocol() + " uuid=" + charUuid);
                        } catch (Exception e) {
                            self.stopControlNotify = false;
                            YhLog.debug("stopControlNotify fai isStopControlNotify=" + self.stopControlNotify + " message=" + e.getMessage());
                        }
                    }
                }

                // The container is made visible and the OTA fragment shown even when notifications
                // could not be stopped. commitAllowingStateLoss lets the transaction run after the
                // activity has saved its state.
                self.binding.flOtaContainer.setVisibility(0);
                FirmwareOtaFragment fragment = new FirmwareOtaFragment();
                FragmentTransaction tx = self.getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.flOtaContainer, fragment, "FirmwareOtaFragment");
                tx.commitAllowingStateLoss();
                break;
            case 3:
                self = this.activity;
                // While the OTA fragment is showing, this action leaves the screen open.
                if (!self.isOtaFragmentShowing()) {
                    self.finish();
                }
                break;
            case 4:
                self = this.activity;
                // Both branches show the same empty input dialog. Only the value listener differs:
                // action 0 saves the name locally for a custom device, and action 1 sends it to
                // the server.
                if (CustomDeviceHelper.isCustomLocalDevice(self.selectedDevice)) {
                    self.dialog = DialogUtils.showInputDialog(self, self.getString(R.string.label_device_update_name), self.getString(R.string.label_device_edit_name_hint), "", new DeviceMoreValueListener(self, 0));
                } else {
                    self.dialog = DialogUtils.showInputDialog(self, self.getString(R.string.label_device_update_name), self.getString(R.string.label_device_edit_name_hint), "", new DeviceMoreValueListener(self, 1));
                }
                break;
            case 5:
                self = this.activity;
                self.copyDeviceCode();
                break;
            case 6:
                self = this.activity;
                self.copyDeviceCode();
                break;
            default:
                self = this.activity;
                // Delete confirmation is passed empty strings for both button labels; its confirm
                // listener is action 1.
                self.dialog = DialogUtils.showCommonDialog(self, self.getString(R.string.label_deleting_device), self.getString(R.string.label_deleting_device_tip), "", "", new DeviceMoreClickListener(self, 1), null);
        }

    }
}
