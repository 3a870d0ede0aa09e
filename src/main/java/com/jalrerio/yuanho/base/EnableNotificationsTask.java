/*
 * onDeviceConnected schedules one of these per connected device on notifyTimer, so the status
 * subscription starts NOTIFY_DELAY_MS (500 ms) after the device is registered.
 */
package com.jalrerio.yuanho.base;

import com.clj.fastble.data.BleDevice;

import java.util.TimerTask;

/**
 * Runs enableNotifications for bleDevice on the Timer's thread when scheduled.
 */
class EnableNotificationsTask extends TimerTask {
    public final FrApplication app;
    public final BleDevice bleDevice;

    public EnableNotificationsTask(FrApplication application, BleDevice bleDevice) {
        this.app = application;
        this.bleDevice = bleDevice;
    }

    public void run() {
        this.app.enableNotifications(bleDevice);
    }
}
