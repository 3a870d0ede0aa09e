/*
 * Drives the scan side of device connection. Each advertised device is matched either against the
 * current pending name or against the single device saved in preferences. The first match stops
 * the scan and starts a connect with a DeviceConnectCallback. The `connecting` flag on
 * FrApplication is set here and cleared by the connect callback. When scanning finishes with no
 * connect in flight, the pending name is resolved: an already connected device is adopted, or the
 * scan is reported as stopped with code 2.
 */
package com.jalrerio.yuanho.base;

import android.text.TextUtils;

import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;

import java.util.HashMap;
import java.util.List;

class DeviceScanCallback extends BleScanCallback {
    public final FrApplication app;

    public DeviceScanCallback(FrApplication application) {
        this.app = application;
    }

    @Override
    public void onScanStarted(boolean success) {
        if (!success) {
            // 扫描启动失败，重置并重新初始化 BLE
            app.bleInitialized = false;
            app.initBle();
            // The pending name is read before it is cleared, so onScanStopped still learns which
            // device the failed scan was for.
            String scanName = app.pendingScanName;
            app.pendingScanName = null;
            app.onScanStopped(2, scanName);
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
            String deviceName = bleDevice.getName();
            // 根据当前模式过滤设备
            boolean matched = false;
            // A non-empty pendingDevices set limits matching to the single name in
            // pendingScanName. Otherwise only the device saved in preferences is accepted, and
            // only when its protocol is 2 or 3 and its BLE name equals the advertised name.
            if (!app.pendingDevices.isEmpty()) {
                // 待连接模式：仅匹配指定设备
                if (!TextUtils.isEmpty(app.pendingScanName) && app.pendingScanName.equals(deviceName)) {
                    // 还需检查设备是否已连接（避免重复连接）
                    matched = !FrApplication.connectedDevicesByName.containsKey(deviceName);
                }
            } else {
                DeviceBean deviceBean = PreferencesUtils.getObject(DeviceBean.class);
                if (deviceBean != null && (deviceBean.getProtocol() == 2 || deviceBean.getProtocol() == 3)
                        && !TextUtils.isEmpty(deviceBean.getBleName()) && deviceBean.getBleName().equals(deviceName)) {
                    matched = true;
                }
            }
            if (!matched) return;

            YhLog.logInfo("bleDevice name:" + deviceName);
            // Scanning is cancelled on any match, even when a connect is already in flight and no
            // new connect will start for this device.
            if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                BleManager.getInstance().cancelScan();
            }
            // connecting blocks a second connect while one is in flight. Both connect results in
            // DeviceConnectCallback clear it.
            if (!TextUtils.isEmpty(bleDevice.getName()) && !app.connecting) {
                app.connecting = true;
                app.connectingDeviceName = bleDevice.getName();
                if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                    BleManager.getInstance().cancelScan();
                }
                BleManager.getInstance().connect(bleDevice, new DeviceConnectCallback(app, bleDevice));
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        YhLog.logInfo("onScanFinished() ");
        HashMap<String, String> scanParams = new HashMap<>();
        // A null result list is reported as a count of 0.
        scanParams.put("device_count", String.valueOf(scanResultList != null ? scanResultList.size() : 0));
        if (app.scanStartTime > 0) scanParams.put("duration_ms", String.valueOf(System.currentTimeMillis() - app.scanStartTime));
        UmengAnalytics.trackEvent(FrApplication.instance, "device_scan_result", scanParams);
        // 如果正在连接中，不处理（onConnectSuccess/onConnectFail 会处理）
        if (app.connecting) return;
        // 扫描结束后检查待连接设备的连接状态
        if (app.pendingScanName != null && !FrApplication.connectedDevicesByName.containsKey(app.pendingScanName)) {
            // 检查是否实际上已经连上了
            BleDevice alreadyConnected = FrApplication.findConnectedDevice(app.pendingScanName);
            // A device found already connected is adopted as if the connect had succeeded here,
            // and the same retry-or-reset choice as in onConnectSuccess follows. With no such
            // device, the scan is reported as stopped and no retry is scheduled.
            if (alreadyConnected != null) {
                app.onDeviceConnected(alreadyConnected);
                app.removePendingDevice(app.pendingScanName);
                app.pendingScanName = null;

            } else {
                String name = app.pendingScanName;
                app.pendingScanName = null;
                app.onScanStopped(2, name);
                return;
            }
            if (app.hasUnconnectedPending()) {
                // 还有未连上的，重试扫描
                app.scheduleScanRetry();
            } else {
                // 所有设备都已尝试完毕，重置状态
                app.resetScanState();
            }
        }
    }

}
