/*
 * Handles the result of one BLE connect attempt and any later disconnect of that device. It
 * records analytics events for start, failure and success. On either connect result it clears
 * `connecting` and `connectingDeviceName` on FrApplication. A success hands the device to the
 * application's connected-device handling, then either schedules another scan or resets scan
 * state. A failure reports a stopped scan with code 3. Disconnects are forwarded with a flag that
 * tells whether the name is in `manualDisconnectNames`.
 */
package com.jalrerio.yuanho.base;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.HashMap;

class DeviceConnectCallback extends BleGattCallback {
    public final FrApplication app;
    public final BleDevice bleDevice;

    public DeviceConnectCallback(FrApplication application, BleDevice bleDevice) {
        this.app = application;
        this.bleDevice = bleDevice;
    }

    @Override
    public void onStartConnect() {
        // The start time is stored on the application so onConnectSuccess can compute duration_ms;
        // for example, a start at 1000 ms and a success at 3500 ms report 2500.
        app.lastActivityTime = System.currentTimeMillis();
        HashMap<String, String> connParams = new HashMap<>();
        if (!TextUtils.isEmpty(bleDevice.getName())) connParams.put("device_id", bleDevice.getName());
        UmengAnalytics.trackEvent(app, "ble_connect_start", connParams);
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        YhLog.logInfo("onConnectFail:" + exception.getDescription());
        HashMap<String, String> failParams = new HashMap<>();
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) failParams.put("device_id", bleDevice.getName());
        failParams.put("error_code", String.valueOf(exception.getCode()));
        UmengAnalytics.trackEvent(app, "ble_connect_fail", failParams);
        app.connecting = false;
        app.connectingDeviceName = null;
        // 连接失败时确定 deviceName：优先用 bleDevice 的名称，其次用 pendingScanName
        String failDeviceName = bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) ? bleDevice.getName() : app.pendingScanName;
        app.pendingScanName = null;
        if (!TextUtils.isEmpty(failDeviceName)) {
            // Drops any entry for the failed name from `connectedDevicesByName`, so the
            // pending-mode check in the scan callback does not treat this device as connected on
            // the next attempt.
            FrApplication.connectedDevicesByName.remove(failDeviceName);
        }
        app.onScanStopped(3, failDeviceName);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        YhLog.logInfo("onConnectSuccess:" + bleDevice.getName());
        HashMap<String, String> successParams = new HashMap<>();
        if (!TextUtils.isEmpty(bleDevice.getName())) successParams.put("device_id", bleDevice.getName());
        if (app.lastActivityTime > 0) successParams.put("duration_ms", String.valueOf(System.currentTimeMillis() - app.lastActivityTime));
        UmengAnalytics.trackEvent(app, "ble_connect_success", successParams);
        app.connecting = false;
        app.connectingDeviceName = null;
        // 连接成功后重置重连计数
        if (!TextUtils.isEmpty(bleDevice.getName())) {
            app.reconnectAttempts.remove(bleDevice.getName());
        }
        // The pending entry is removed and pendingScanName is cleared before hasUnconnectedPending
        // runs, so this device is already out of the pending set when choosing between another
        // scan and a full reset.
        app.onDeviceConnected(bleDevice);
        app.removePendingDevice(bleDevice.getName());
        app.pendingScanName = null;
        // 检查是否还有未连上的待连接设备
        if (app.hasUnconnectedPending()) {
            app.scheduleScanRetry();
        } else {
            app.resetScanState();
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        // Disconnects from devices with no name are ignored, because the shared maps and sets are
        // keyed by name.
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
            String deviceName = bleDevice.getName();
            boolean userInitiated = app.manualDisconnectNames.contains(deviceName);
            YhLog.logInfo("onDisConnected:" + deviceName + " userInitiated=" + userInitiated + " isActive=" + isActiveDisConnected);
            FrApplication.onDeviceDisconnected(this.app, deviceName, userInitiated);
        }
    }
}
