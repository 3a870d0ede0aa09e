/*
 * Notify callback that logs subscription failures with the exception description. It also logs
 * each changed characteristic value after turning its bytes into a hex string and parsing that
 * string as a base-16 integer.
 */
package com.jalrerio.yuanho.base;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.exception.BleException;

class DlNotifyCallback extends BleNotifyCallback {

    @Override
    public void onNotifySuccess() {
        throw null;
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        YhLog.logInfo("DL onNotifyFailure:" + exception.getDescription());
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        YhLog.logInfo("DL onCharacteristicChanged:" + Integer.parseInt(BleUtils.bytesToHex(data), 16));
        throw null;
    }
}
