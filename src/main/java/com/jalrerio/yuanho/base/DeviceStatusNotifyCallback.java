/*
 * Turns each notification from a device's status characteristic into an app broadcast.
 * enableNotifications creates one per device, passing that device's saved DeviceBean, which may be
 * null. For protocol 3, a frame that passes JyBleProtocolParser is unpacked into a DeviceStatus,
 * each field is logged, and only the battery is broadcast with the device name. A frame that fails
 * the check is logged and dropped. For any other protocol, or with no saved device, the last four
 * hex digits are read as one number and broadcast as "bleValue".
 */
package com.jalrerio.yuanho.base;

import android.content.Intent;
import android.text.TextUtils;

import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ble.JyBleProtocolParser;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceStatus;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.Locale;

class DeviceStatusNotifyCallback extends BleNotifyCallback {
    public final FrApplication application;
    public final BleDevice device;
    public final DeviceBean deviceBean;

    public DeviceStatusNotifyCallback(FrApplication frApplication, BleDevice bleDevice, DeviceBean deviceBean) {
        this.application = frApplication;
        this.device = bleDevice;
        this.deviceBean = deviceBean;
    }

    @Override
    public final void onNotifySuccess() {
        YhLog.logInfo("onNotifySuccess:" + this.device.getName());
    }

    @Override
    public final void onNotifyFailure(BleException exception) {
        YhLog.logInfo("onNotifyFailure:" + this.device.getName());
    }

    @Override
    public final void onCharacteristicChanged(byte[] data) {
        // Declared outside the branch so the log lines after the validity check can read the
        // parsed fields.
        DeviceStatus deviceStatus;
        String byteToHex = BleUtils.bytesToHex(data);
        YhLog.logErrorWithTag("notifyBleForDevice", "onCharacteristicChanged:" + byteToHex);
        if (this.deviceBean != null && this.deviceBean.getProtocol() == 3) {
            YhLog.logInfoWithTag("notifyBleForDevice", "蓝牙返回数据 onCharacteristicChanged:" + byteToHex);
            deviceStatus = new DeviceStatus();
            // Indexes 3 through 17 and the last byte are read only after isValidStatusFrame
            // accepts the frame.
            if (JyBleProtocolParser.isValidStatusFrame(data)) {
                deviceStatus.setFrameHead(data[0]);
                deviceStatus.setCmd(data[1]);
                deviceStatus.setContentLength(data[2]);
                deviceStatus.setCheckSum(data[data.length - 1]);
                // Masking with 255 reads the byte as unsigned: 0xC8 is -56 as a Java byte and
                // gives 200.
                deviceStatus.setBattery((data[3] & 255));
                // Run time is a big-endian 16-bit value: data[4] = 0x01 and data[5] = 0x2C give
                // 256 + 44 = 300 minutes.
                deviceStatus.setRunTimeMinute((data[4] & 255) << 8 | (data[5] & 255));
                deviceStatus.setDeviceStatus((data[6] & 255));
                deviceStatus.setMotor1Status((data[7] & 255));
                deviceStatus.setMotor2Status((data[8] & 255));
                deviceStatus.setMotor3Status((data[9] & 255));
                deviceStatus.setMotor4Status((data[10] & 255));
                deviceStatus.setMotor5Status((data[11] & 255));
                deviceStatus.setMotor6Status((data[12] & 255));
                deviceStatus.setMotor7Status((data[13] & 255));
                deviceStatus.setShockStatus((data[14] & 255));
                deviceStatus.setHeatStatus((data[15] & 255));
                deviceStatus.setSlapStatus((data[16] & 255));
                deviceStatus.setClampStatus((data[17] & 255));
                // The checksum result is only stored; the return below depends on
                // isValidStatusFrame alone.
                deviceStatus.setCheckSumValid(JyBleProtocolParser.checksum(data) == data[data.length - 1]);
            }
            // The same check as above decides whether anything is logged or broadcast, so an
            // invalid frame leaves the shown state unchanged.
            if (!JyBleProtocolParser.isValidStatusFrame(data)) {
                YhLog.logErrorWithTag("notifyBleForDevice", "示例上报帧结构或字段值无效，不更新设备状态");
                return;
            }
            // The checksum is a signed byte, so it is masked before formatting: -1 prints as FF.
            YhLog.logInfoWithTag("notifyBleForDevice", "接收校验码：" + String.format(Locale.ROOT, "%02X", Integer.valueOf((deviceStatus.getCheckSum() & 255))));
            YhLog.logInfoWithTag("notifyBleForDevice", "电量：" + deviceStatus.getBattery() + "%");
            YhLog.logInfoWithTag("notifyBleForDevice", "运行时间：" + deviceStatus.getRunTimeMinute() + "分钟");
            YhLog.logInfoWithTag("notifyBleForDevice", "设备状态：" + deviceStatus.getDeviceStatus());
            YhLog.logInfoWithTag("notifyBleForDevice", "电机1状态：" + deviceStatus.getMotor1Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "电机2状态：" + deviceStatus.getMotor2Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "电机3状态：" + deviceStatus.getMotor3Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "震动2状态：" + deviceStatus.getMotor4Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "扭动状态：" + deviceStatus.getMotor5Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "扣动状态：" + deviceStatus.getMotor6Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "甩动状态：" + deviceStatus.getMotor7Status());
            YhLog.logInfoWithTag("notifyBleForDevice", "电击状态：" + deviceStatus.getShockStatus());
            YhLog.logInfoWithTag("notifyBleForDevice", "加热状态：" + deviceStatus.getHeatStatus());
            YhLog.logInfoWithTag("notifyBleForDevice", "拍打状态：" + deviceStatus.getSlapStatus());
            YhLog.logInfoWithTag("notifyBleForDevice", "夹夹状态：" + deviceStatus.getClampStatus());
            // Battery is the only parsed field that leaves this callback; the motor and other
            // states are only logged.
            this.application.broadcastBattery(deviceStatus.getBattery(), this.device.getName());
            return;
        }
        // Other protocols: the last four hex digits carry the value
        String hexTail = byteToHex;
        // A hex string of four digits or fewer is parsed whole. For "0102A1B2" the tail is "A1B2",
        // which gives 161 * 256 + 178 = 41394.
        if (hexTail.length() > 4) {
            hexTail = hexTail.substring(hexTail.length() - 4);
        }
        int value = Integer.parseInt(hexTail, 16);
        Intent intent = new Intent("bleValue");
        intent.putExtra("bleValue", value);
        // Setting the package limits delivery to this app's own receivers.
        intent.setPackage(this.application.getPackageName());
        this.application.sendBroadcast(intent);
    }
}
