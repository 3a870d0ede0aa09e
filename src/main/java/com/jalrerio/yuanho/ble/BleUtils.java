/*
 * Turns intensity levels, button presses and stop requests into device commands and sends them
 * either as a BLE write or through Ble24's 2.4G frame sender, chosen by the target DeviceBean's
 * protocol value. sendCommand and sendToDevice make the target the stored DeviceBean in
 * PreferencesUtils and, for BLE-named devices, FrApplication.primaryDevice, because
 * dispatchCommand, writeBytes and buildRfFrame read the target from there; both are restored
 * afterwards. A Handler on the main looper runs the timed steps: 2.4G resends (message 0), the
 * 5056 extra broadcast (1), and for product 1078 a group follow-up (3) and a gap (4) that releases
 * a queued stop or intensity. Static fields carry this state between calls and messages, so the
 * order of calls matters.
 */
package com.jalrerio.yuanho.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.DeviceSpecialCommandBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.example.nirjon.bledemo4_advertising.util.BLEUtil;
import com.google.gson.internal.ExceptionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public class BleUtils {

    /**
     * Locker of the most recent 2.4G frame; buildRfFrame compares against it to decide whether a
     * frame is a resend or a new command.
     */
    public static String lastCommand;
    /**
     * Number of resends of lastCommand so far; reset to 0 by buildRfFrame when the locker changes
     * and capped at 16 by its retry check.
     */
    public static int retryCount = 0;
    /**
     * Picks which header the next resend uses; starting true means the first resend uses highFrame
     * and the second uses the device's own header.
     */
    public static boolean useAltFrame = true;

    /**
     * Bound to the main looper, so every delayed step below runs on the main thread, and the
     * removeMessages calls before each send keep at most one pending message per `what` code.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is posted by buildRfFrame 120 ms after a 2.4G frame for a listed product;
            // each resend here rebuilds a frame through buildRfFrame, which posts the next retry.
            if (msg.what == 0) {
                // 未收到响应时交替使用两种帧重发
                if (!TextUtils.isEmpty(lastCommand)) {
                    retryCount++;

                    // Flipping the flag before sending makes consecutive resends alternate:
                    // highFrame header, then the stored device's header, and so on.
                    if (useAltFrame) {
                        useAltFrame = false;
                        Ble24.getInstance().sendCommand(buildRfFrame(highFrame, lastCommand));
                    } else {
                        useAltFrame = true;
                        Ble24.getInstance().sendCommand(BleUtils.buildProtocolFrame(
                                PreferencesUtils.getObject(DeviceBean.class), lastCommand));
                    }
                }
            } else if (msg.what == 1) {
                // 5056扩展命令
                DeviceBean device = pendingBroadcastDevice;
                String broadcastCode = pendingBroadcastCode;
                // The pending fields are cleared before sending so a broadcast scheduled during
                // this send is not lost or sent twice.
                pendingBroadcastDevice = null;
                pendingBroadcastCode = null;
                if (device == null || TextUtils.isEmpty(broadcastCode)) return;
                // 通过 PreferencesUtils 指定 device 为目标
                DeviceBean original = PreferencesUtils.getObject(DeviceBean.class);
                // The target becomes the stored device for the send, because buildRfFrame reads
                // the stored device for its log and its retry check.
                PreferencesUtils.putObject(device);
                try {
                    Ble24.getInstance().sendCommand(BleUtils.buildProtocolFrame(device, broadcastCode));
                    YhLog.logInfo("5056 extra broadcast sent: " + broadcastCode);
                } finally {
                    // If no device was stored before, the target stays stored after the send.
                    if (original != null) PreferencesUtils.putObject(original);
                }
            } else if (msg.what == 3) {
                // Message 3 sends the 1078 follow-up command scheduled by scheduleFollowUp; the
                // fields are read and cleared first so that a new follow-up can be scheduled while
                // this one is being handled.
                DeviceBean device = followUpDevice;
                String command = followUpCommand;
                boolean isStopCommand = followUpIsStop;
                followUpDevice = null;
                followUpCommand = null;
                followUpIsStop = false;
                if (device != null && !TextUtils.isEmpty(command)) {
                    // sendToDevice goes straight to dispatchCommand, so the follow-up does not
                    // re-enter the 1078 queueing logic in sendCommand.
                    sendToDevice(device, 3, command);
                    YhLog.logInfo("1078 follow-up send: " + command);
                }
                // A delivered stop ("50") ends the sequence, so every 1078 queue field is reset
                // and no message 4 is posted.
                if (isStopCommand) {
                    followUpPending = false;
                    stopQueued = false;
                    queuedStopDevice = null;
                    queuedDevice = null;
                    queuedIntensity = null;
                } else {
                    // Rotation delivered; release queued commands after a 400ms gap.
                    followUpPending = true;
                    if (handler != null) {
                        // Removing an earlier message 4 first means only the most recent rotation
                        // starts the gap timer.
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, 400);
                    }
                    YhLog.logInfo("1078 rotation delivered, gap 400ms before next");
                }
            } else if (msg.what == 4) {
                // If a stop was requested during the rotation, run it now;
                // otherwise send the queued intensity, if any.
                if (stopQueued) {
                    // A stop queued without a device falls back to the device of the follow-up
                    // that just finished; if neither exists the sequence just ends.
                    DeviceBean stopDevice = queuedStopDevice != null ? queuedStopDevice : followUpDevice;
                    stopQueued = false;
                    queuedStopDevice = null;
                    queuedDevice = null;
                    queuedIntensity = null;
                    if (stopDevice == null) {
                        followUpPending = false;
                        return;
                    }
                    YhLog.logInfo("1078 execute queued stop after rotation");
                    // The stop is "00" on type 5 now and "50" as a stop follow-up 300 ms later;
                    // sendToDevice is used because sendCommand would queue the stop again while
                    // followUpPending is still true.
                    sendToDevice(stopDevice, 5, "00");
                    scheduleFollowUp(stopDevice, "50", true);
                    return;
                }

                // The gap is over, so followUpPending is cleared before flushing; that lets the
                // flushed intensity start a fresh rotation.
                followUpPending = false;
                DeviceBean device = queuedDevice;
                String intensity = queuedIntensity;
                queuedDevice = null;
                queuedIntensity = null;
                if (device == null || TextUtils.isEmpty(intensity)) return;

                YhLog.logInfo("1078 flush queued intensity=" + intensity);
                // Example: 15 then 18 within 300 ms sends 15 now and "52" at 300 ms while 18
                // waits; here, at about 700 ms, sendCommand sends 18 and schedules "53".
                sendCommand(device, 5, intensity);
            }
        }
    };

    // ====== BLE蓝牙 ======

    public static void sendControlFrame(String channel, String intensity, boolean refreshTimeout) {
        // Only a non-"00" intensity with refreshTimeout set is reported to TrainingSessionTracker,
        // as "channel:intensity".
        if (refreshTimeout && !"00".equals(intensity)) {
            TrainingSessionTracker.onCommandSent(channel + ":" + intensity);
        }

        int localName_prefix = 0xaa;//起始帧
        // Channel and intensity are read as hex text, so "15" becomes 0x15 (21), not 15.
        int operateType =  Integer.parseInt(channel, 16);//操作类型
        // Five bytes: 0xaa, channel, intensity (0xff when empty), 0xff, 0xff; channel "01" with
        // intensity "5" gives aa 01 05 ff ff.
        byte[] commands = {(byte) localName_prefix, (byte) operateType,
                TextUtils.isEmpty(intensity) ? (byte) 0xff : ((byte) Integer.parseInt(intensity, 16)),
                (byte) 0xff, (byte) 0xff,
        };
        writeBytes(commands);
    }

    public static void writeBytes(byte[] commands) {
        // Writes are dropped while FrApplication reports an OTA in progress.
        if (FrApplication.instance != null && FrApplication.instance.otaInProgress) {
            YhLog.logInfo("BLE write skipped (OTA in progress)");
            return;
        }
        DeviceBean activeDevice = PreferencesUtils.getObject(DeviceBean.class);
        // For a protocol 3 device the frame must pass JyBleProtocolParser.isValidFrame, otherwise
        // it is logged and dropped before any connection check.
        if (activeDevice != null
                && activeDevice.getProtocol() == 3
                && !JyBleProtocolParser.isValidFrame(commands)) {
            YhLog.logError("jy write rejected: invalid V04 control frame");
            return;
        }
        // The write needs a primary device, a Bluetooth connection for it and a Bluetooth manager;
        // the target is whatever FrApplication.primaryDevice holds, which sendCommand may have
        // swapped in.
        if (FrApplication.primaryDevice != null && BleManager.getInstance() != null
                && BleManager.getInstance().getBleBluetooth(FrApplication.primaryDevice) != null
                && BleManager.getInstance().getBluetoothManager() != null) {
            YhLog.logError(bytesToHex(commands));
            String serviceUuid;
            String characteristicUuid;
            // Protocol 3 devices use the bbb0/bbb1 service and characteristic pair; every other
            // device uses aab0/aab1.
            if (activeDevice != null && activeDevice.getProtocol() == 3) {
                serviceUuid = "0000bbb0-0000-1000-8000-00805f9b34fb";
                characteristicUuid = "0000bbb1-0000-1000-8000-00805f9b34fb";
            } else {
                serviceUuid = "0000aab0-0000-1000-8000-00805f9b34fb";
                characteristicUuid = "0000aab1-0000-1000-8000-00805f9b34fb";
            }
            BleManager.getInstance().write(
                    FrApplication.primaryDevice,
                    serviceUuid,
                    characteristicUuid,
                    commands,
                    new BleWriteCallback() {

                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            YhLog.logError("onWriteSuccess");
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            YhLog.logError("onWriteFailure");
                        }
                    });

        } else if (activeDevice != null && (activeDevice.getProtocol() == 2 || activeDevice.getProtocol() == 3)) {
            // With no connection, BLE protocols (2 or 3) show a long toast and call initBle;
            // devices of other protocols have the frame dropped silently.
            ToastUtils.show2(FrApplication.instance.getString(R.string.label_ble_dk),Toast.LENGTH_LONG);
            FrApplication.instance.initBle();//重新连接
        }
    }

    /**
     * 字节数组转16进制
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Null or empty input yields "".
        if (bytes == null || bytes.length == 0)
            return "";
        StringBuilder md5str = new StringBuilder();
        //将字节数组中每个字节拆解成2位16进制整数
        for (byte aByte : bytes) {
            // Masking with 0xFF avoids sign extension; a single digit gets a leading 0, so {0xaa,
            // 0x05} becomes "aa05".
            String toHexString = Integer.toHexString(aByte & 0xFF);
            if (toHexString.length() < 2) {
                md5str.append(0);
            }
            md5str.append(toHexString);
        }

        return md5str.toString();
    }

    public static String lastCharOf(String code) {
        // These four codes, and null or empty input, map to "00"; any other code yields its last
        // character, so "15" becomes "5".
        if ("00".equals(code) || "30".equals(code) || "40".equals(code) || "50".equals(code)) {
            return "00";
        }
        if (code == null || code.isEmpty()) {
            return "00";
        }
        return code.substring(code.length() - 1);
    }

    // ====== 多选设备 ======

    public static ArrayList<DeviceBean> getSelectedDevices() {
        // Entries saved under "homeSelectedDevices"; when none are saved, the stored active device
        // stands in if it has a product code.
        ArrayList<DeviceBean> list = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
        if (list.isEmpty()) {
            DeviceBean current = PreferencesUtils.getObject(DeviceBean.class);
            if (current == null || TextUtils.isEmpty(current.getProductCode())) return new ArrayList<>();
            list = new ArrayList<>();
            list.add(current);
        }

        ArrayList<DeviceBean> result = new ArrayList<>();
        for (DeviceBean item : list) {
            if (item == null || TextUtils.isEmpty(item.getProductCode())) continue;
            // BLE-named devices that are not connected are skipped, so the result can be empty
            // even when a selection is saved.
            if (isBleNamed(item) && !FrApplication.instance.isDeviceConnected(item.getBleName())) continue;
            result.add(item);
        }
        return result;
    }

    // ====== 2.4G 协议 ======

    private static final String highFrame = "ee46d1a548";

    /** 从 DeviceBean 取协议头，拼上 locker 生成发送帧*/
    public static byte[] buildProtocolFrame(DeviceBean device, String locker) {
        String protocol;
        // The device's header has spaces removed and is lowercased, as hexToByte reads only
        // lowercase digits; "AA BB" becomes "aabb".
        if (device != null && !TextUtils.isEmpty(device.getProtocolHeader())) {
            protocol = device.getProtocolHeader().replace(" ", "").trim().toLowerCase();
        } else {
            // Without a device header the app's protocol string resource is used, also lowercased.
            protocol = FrApplication.instance.getString(R.string.protocol).toLowerCase();
        }
        return buildRfFrame(protocol, locker);
    }

    public static byte[] buildRfFrame(String protocol, String locker) {
        // A new locker resets the retry counter; a resend of the same locker keeps counting toward
        // the limit.
        if (TextUtils.isEmpty(lastCommand) || !TextUtils.equals(lastCommand, locker)) {
            retryCount = 0;
            lastCommand = locker;
        }
        //高协议
        int localNameLen = protocol.length() / 2;
        // Header hex is read two characters per byte; with an odd length the last character is
        // ignored.
        byte[] highProtocol = new byte[localNameLen];
        for (int i = 0; i < localNameLen; i++) {
            String temp = protocol.substring(2 * i, 2 * i + 2);
            highProtocol[i] = hexToByte(temp);
        }

        //当前设备
        DeviceBean activeDevice = PreferencesUtils.getObject(DeviceBean.class);
        //指令
        String newLocker = locker.replace(" ", "").toLowerCase();
        // A single-digit locker is left-padded, so "5" becomes "05" and gives one byte.
        if(newLocker.length() < 2){
            newLocker = "0" + newLocker;
        }
        // Example: locker "d1" gives one byte 0xd1; "aa0102" gives three.
        int lockerByteCount = newLocker.length() / 2;
        byte[] lockerBytes = new byte[lockerByteCount];
        for (int i = 0; i < lockerByteCount; i++) {
            String temp = newLocker.substring(2 * i, 2 * i + 2);
            lockerBytes[i] = hexToByte(temp);
        }

        // The frame holds header bytes, locker bytes and 5 more bytes; a 5-byte header with a
        // 1-byte locker gives 11.
        int remotePlayerSize = 5;
        int msgDataLen = highProtocol.length + lockerBytes.length + remotePlayerSize;
        byte[] frame = new byte[msgDataLen];

        // BLEUtil.get_rf_payload fills frame from the header and locker bytes.
        BLEUtil.get_rf_payload(highProtocol, highProtocol.length, lockerBytes, lockerBytes.length, frame);
        String tag = "指令：" + locker;
        String hexText = "";
        // Builds a space-separated hex dump for Log.i, padding the high nibble with "0" when it is
        // zero.
        for (int i = 0; i != frame.length; i++) {
            if ((frame[i] & 0xF0) == 0) {
                hexText += "0";
            } else {
                hexText += "0123456789abcdef".charAt((frame[i] >> 4) & 0x0F);
            }
            hexText += "0123456789abcdef".charAt((frame[i]) & 0x0F);
            hexText += " ";
        }
        Log.i(tag, hexText + ",length:" + highProtocol.length + lockerBytes.length + remotePlayerSize);

        YhLog.logInfo("2.4G发送蓝牙：protocol:"+protocol+","+locker+"-"+bytesToHex(frame)+"," + activeDevice.getProductCode());

        //特定产品未收到响应时定时重发
        if (handler != null && retryCount < 16 && activeDevice != null
                    && activeDevice.getProductCode() != null && java.util.Arrays.asList("8091,7195,6964,4373,9411,1377,2593,3261,8067".split(",")).contains(activeDevice.getProductCode())) {
            // Only one retry is pending at a time; with the retryCount < 16 bound, a listed
            // product gets at most 16 resends after the first send.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 120);//120毫秒内没有返回则再发一次
        }

        return frame;
    }

    /**
     * Reads one or two lowercase hex digits.
     */
    public static byte hexToByte(String hex) {
        byte bt;
        // One digit gives its value directly, so "a" gives 10.
        if (hex.length() == 1) {
            bt = (byte) ("0123456789abcdef".indexOf(hex) & 0xFF);
        } else {
            // Two digits combine high and low nibbles: "d1" gives 13 << 4 | 1 = 0xd1.
            bt = (byte) (((byte) "0123456789abcdef".indexOf(hex.charAt(0)) << 4)
                    | (byte) "0123456789abcdef".indexOf(hex.charAt(1)));
        }
        return bt;
    }

    /**
     * True for protocol 2 or 3 devices with a non-empty BLE name; these are the devices addressed
     * through a named BLE connection.
     */
    public static boolean isBleNamed(DeviceBean device) {
        return device != null
                && (device.getProtocol() == 2 || device.getProtocol() == 3)
                && !TextUtils.isEmpty(device.getBleName());
    }

    /**
     * A device without a BLE name counts as ready; a BLE-named one is ready only when
     * FrApplication reports its name as connected.
     */
    public static boolean isBleReady(DeviceBean device) {
        return device != null
                && (!isBleNamed(device)
                || (FrApplication.instance != null
                && FrApplication.instance.isDeviceConnected(device.getBleName())));
    }

    /** Whether the device reports product code 1078. */
    public static boolean isProduct1078(DeviceBean device) {
        // Null devices and blank codes are not 1078; the code is trimmed before comparing.
        if (device == null || TextUtils.isEmpty(device.getProductCode())) {
            return false;
        }
        return "1078".equals(device.getProductCode().trim());
    }

    // ====== 按钮状态 ======

    public static final java.util.HashMap<String, Integer> deviceCounts = new java.util.HashMap<>();

    /**
     * Key for deviceCounts and isSameDevice: "productCode:bleName", which also works when the BLE
     * name is null.
     */
    public static String deviceKey(DeviceBean device) {
        return device.getProductCode() + ":" + device.getBleName();
    }

    // ====== 发送 ======
    /** 向单设备发送 */
    public static void sendToDevice(DeviceBean device, int type, String intensity) {
        // Needs a device, a non-empty intensity and a ready connection; otherwise nothing is sent.
        if (device == null || TextUtils.isEmpty(intensity)) return;
        if (!isBleReady(device)) return;
        // Same target swap as sendCommand, needed because dispatchCommand and writeBytes read the
        // stored device and primaryDevice.
        DeviceBean original = PreferencesUtils.getObject(DeviceBean.class);
        com.clj.fastble.data.BleDevice savedPrimary = FrApplication.primaryDevice;
        PreferencesUtils.putObject(device);
        if (isBleNamed(device)) {
            BleDevice bd = FrApplication.connectedDevicesByName.get(device.getBleName());
            if (bd != null) FrApplication.primaryDevice = bd;
        }
        try {
            // Skips the slot tracking, special-command lookup and 1078 queueing done by
            // sendCommand; the handler relies on this to send follow-ups without re-queueing them.
            dispatchCommand(type, intensity, device, false, false);
        } finally {
            // primaryDevice is always restored; the stored device is restored only if one existed
            // before.
            if (original != null) PreferencesUtils.putObject(original);
            FrApplication.primaryDevice = savedPrimary;
        }
    }

    /** 按钮命令：只更新指定设备（全部用 getBleName 查找 BLE 连接） */
    public static void sendCommand(DeviceBean device, int type, String starSpeed) {
        // A null device means the stored active device.
        if (device == null) device = PreferencesUtils.getObject(DeviceBean.class);
        if (TextUtils.isEmpty(starSpeed)) return;
        if (device == null || device.getProductCode() == null) return;
        // An offline BLE-named device is logged and skipped; devices without a BLE name go on.
        if (isBleNamed(device) && !isBleReady(device)) {
            YhLog.logInfo("skip ble command, not connected: " + device.getBleName());
            return;
        }
        //按钮id
        int idx = SpecialCommandResolver.parseSlotIndex(type, starSpeed);
        //是否为蓝牙退出发送
        boolean exitFlag = (type == 5 && starSpeed != null && "00".equals(starSpeed.trim()));

        //设备点击次数
        String pCode = deviceKey(device);
        java.util.HashMap<String, Integer> countMap = deviceCounts;
        // deviceCounts holds the last slot pressed per device key: positive when that slot
        // resolved to a special command, negative when it did not, absent after an exit.
        Integer currCount = countMap.get(pCode);
        int currentNum = currCount != null ? currCount : 0;
        boolean isSpecial = false;
        String specialCmd = null;
        int specialIdx = SpecialCommandResolver.parseSlotIndex(type, starSpeed);
        //判断特殊指令
        if (specialIdx > 0 || (type == 5 && starSpeed != null && "00".equals(starSpeed.trim()))) {
            // Special commands are looked up only for a slot press (positive index) or an exit
            // ("00" on type 5), and only when the device has a special command list.
            ArrayList<DeviceSpecialCommandBean> specials = device.getSpecialCommands();
            if (specials != null && !specials.isEmpty()) {
                DeviceSpecialCommandBean hit = null;
                // A slot press uses the command at that slot, normalized by
                // SpecialCommandResolver.
                if (specialIdx > 0) {
                    hit = SpecialCommandResolver.findCommandAt(specialIdx, specials);
                    if (hit != null) specialCmd = SpecialCommandResolver.normalizeCommand(hit.getCommand());
                } else if (currentNum >= 0) {
                    // On exit a positive remembered slot sends that slot's stop command; a
                    // negative one leads to no special command, so a plain "00" goes out.
                    hit = SpecialCommandResolver.findCommandAt(currentNum, specials);
                    if (currentNum > 0) {
                        if (hit != null) specialCmd = SpecialCommandResolver.normalizeCommand(hit.getStopCommand());
                    } else {
                        // With no remembered slot, the first special entry that has a command
                        // provides the stop command; entries whose stop command normalizes to null
                        // are passed over.
                        for (DeviceSpecialCommandBean s : specials) {
                            if (s != null && SpecialCommandResolver.normalizeCommand(s.getCommand()) != null) {
                                specialCmd = SpecialCommandResolver.normalizeCommand(s.getStopCommand());
                                if (specialCmd != null) break;
                            }
                        }
                    }
                }
            }
        }
        // A resolved special command replaces starSpeed for both slot tracking and dispatch.
        isSpecial = specialCmd != null;

        String cmdForCount = isSpecial ? specialCmd : starSpeed;
        // Exit forgets the slot; a new slot press overwrites it, and other commands leave it as it
        // is.
        if (exitFlag) {
            countMap.remove(deviceKey(device));
        } else if (idx > 0) {
            // Example: pressing slot 2 stores 2 if special, -2 if not.
            countMap.put(deviceKey(device), isSpecial ? idx : -idx);
        }

        // Product 1078 plain intensities on type 5 need a group follow-up command on type 3;
        // special commands skip this.
        if (!isSpecial && type == 5 && isProduct1078(device)) {
            String paddedCmd = TextUtils.isEmpty(cmdForCount) ? "" : cmdForCount.replace(" ", "").trim();
            if (paddedCmd.length() == 1) paddedCmd = "0" + paddedCmd;
            // A stop drops any queued intensity first, since it would be overridden anyway.
            if ("00".equals(paddedCmd)) {
                queuedDevice = null;
                queuedIntensity = null;
                if (followUpIsStop) {
                    YhLog.logInfo("1078 stop already pending 50");
                    return;
                }
                // While a rotation follow-up or its 400 ms gap is pending, the stop waits for
                // message 4, and nothing is sent now.
                if (followUpPending) {
                    stopQueued = true;
                    queuedStopDevice = device;
                    YhLog.logInfo("1078 stop queued until rotation follow-up fully delivered");
                    return;
                }
                // With nothing in flight, "00" is dispatched below and "50" follows 300 ms later
                // as a stop follow-up.
                stopQueued = false;
                queuedStopDevice = null;
                // Deliver the group-stop command (50).
                scheduleFollowUp(device, "50", true);
            } else {
                // Non-digit text parses as -1, which falls outside 11..20, so no follow-up is
                // scheduled but the command is still dispatched below.
                int intensityValue = Utils.isAllDigits(paddedCmd) ? Integer.parseInt(paddedCmd) : -1;
                if (intensityValue >= 11 && intensityValue <= 20) {
                    // Intensities arriving during a stop are dropped.
                    if (stopQueued || followUpIsStop) {
                        YhLog.logInfo("1078 stop in progress, ignore intensity=" + paddedCmd);
                        return;
                    }
                    // While a rotation is in flight, only the latest intensity is kept,
                    // overwriting an earlier queued one, and it is sent by message 4.
                    if (followUpPending) {
                        queuedDevice = device;
                        queuedIntensity = paddedCmd;
                        YhLog.logInfo("1078 busy, queue intensity=" + paddedCmd);
                        return;
                    }
                    // Example: 15 gives index 1, so "52" is scheduled 300 ms after 15 itself is
                    // dispatched below.
                    int groupIndex = intensityValue <= 13 ? 0 : (intensityValue <= 16 ? 1 : 2);
                    String nextCmd = intensityCodes[groupIndex];
                    // 11-13 / 14-16 / 17-20 map to the three group commands.
                    scheduleFollowUp(device, nextCmd, false);
                }
            }
        }

        // A special command to a device in a 1078 sequence cancels that whole sequence, including
        // messages 3 and 4, so stale follow-ups don't reach it afterwards.
        if (isSpecial) {
            if (isSameDevice(device, followUpDevice) || isSameDevice(device, queuedDevice) || isSameDevice(device, queuedStopDevice)) {
                if (handler != null) {
                    handler.removeMessages(3);
                    handler.removeMessages(4);
                }
                followUpDevice = null;
                followUpCommand = null;
                followUpIsStop = false;
                followUpPending = false;
                queuedDevice = null;
                queuedIntensity = null;
                stopQueued = false;
                queuedStopDevice = null;
            }
            // A pending 5056 broadcast for this device is cancelled for the same reason.
            if (isSameDevice(device, pendingBroadcastDevice)) {
                handler.removeMessages(1);
                pendingBroadcastDevice = null;
                pendingBroadcastCode = null;
            }
        }

        // 通过已有机制指定目标设备
        DeviceBean original = PreferencesUtils.getObject(DeviceBean.class);
        com.clj.fastble.data.BleDevice savedPrimary = FrApplication.primaryDevice;
        // Target swap: dispatchCommand, writeBytes and buildRfFrame read the stored device and
        // primaryDevice rather than a parameter.
        PreferencesUtils.putObject(device);
        if (isBleNamed(device)) {
            BleDevice bd = FrApplication.connectedDevicesByName.get(device.getBleName());
            if (bd != null) FrApplication.primaryDevice = bd;
        }
        try {
            // cmdForCount is the resolved special command or the original starSpeed.
            dispatchCommand(type, cmdForCount, device, isSpecial, exitFlag);
        } finally {
            // Restored in finally so a failing dispatch still puts back the previous primary
            // device.
            if (original != null) PreferencesUtils.putObject(original);
            FrApplication.primaryDevice = savedPrimary;
        }
    }

    /**
     * Converts one command to bytes according to the device's protocol: 3 writes protocol-3
     * frames, 2 writes short BLE frames, and any other value sends a 2.4G frame.
     */
    public static void dispatchCommand(int type, String cmd, DeviceBean device, boolean isSpecial, boolean exitFlag) {
        String cmdOut = cmd;
        if (!exitFlag) {
            // Every non-exit command is reported to TrainingSessionTracker before sending.
            TrainingSessionTracker.onCommandSent(cmd);
        }
        // cmdOut is padded to two characters for the 2.4G path; the BLE paths use cmd as given.
        if (cmd.length() == 1) cmdOut = "0" + cmd;

        // A protocol 2 special command longer than two hex characters is written raw; "aa0102ffff"
        // becomes five bytes. Shorter ones fall through to the protocol 2 handling below.
        if (isSpecial && device.getProtocol() == 2) {
            String hex = cmd.replace(" ", "");
            if (hex.length() > 2) {
                int len = hex.length();
                byte[] data = new byte[len / 2];
                for (int i = 0; i < len; i += 2) {
                    data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                            + Character.digit(hex.charAt(i + 1), 16));
                }
                writeBytes(data);
                return;
            }
        }

        // Protocol 3: one to three decimal digits are a level; anything else is parsed as a hex
        // frame.
        if (device.getProtocol() == 3) {
            String normalizedCommand = cmd.replaceAll("\\s", "");
            byte[] frame = null;
            // Levels above 255 leave frame null, so they are logged and rejected.
            if (normalizedCommand.length() <= 3 && normalizedCommand.matches("[0-9]{1,3}")) {
                int power = Integer.parseInt(normalizedCommand);
                if (power <= 255) {
                    if (type == 5) {
                        // Exit or level 0 sends packLevelFrame(2, 0, 0).
                        if (exitFlag || power == 0) {
                            frame = JyBleProtocolParser.packLevelFrame(2, 0, 0);
                        } else {
                            // Plain intensities carry a +10 offset: "15" becomes level 5, while a
                            // special "30" stays 30.
                            if (!isSpecial && power > 10) {
                                power -= 10;
                            }
                            // The level, clamped to 0..100, fills all 11 values of a packFrame(6,
                            // ...) frame.
                            byte[] values = new byte[11];
                            for (int i = 0; i < values.length; i++) {
                                values[i] = (byte) Math.max(0, Math.min(100, power));
                            }
                            frame = JyBleProtocolParser.packFrame(6, values);
                        }
                    } else {
                        // Duration is five times the level: level 8 gives 40.
                        int duration = power * 5;
                        // Types 1 to 3 pick their code from JyBleProtocolParser.commandCodes at
                        // type - 1.
                        if (type >= 1 && type <= 3) {
                            if (type < 1 || type > 9) {
                                ExceptionHelpers.throwIllegalArgument("Unsupported Jy motor: " + type);
                                return;
                            }
                            frame = JyBleProtocolParser.packLevelFrame(
                                    JyBleProtocolParser.commandCodes[type - 1], power, duration);
                        } else if (type == 0) {
                            // Type 0 uses code 2; types 4 and 6 and above leave frame null and are
                            // logged as unsupported.
                            frame = JyBleProtocolParser.packLevelFrame(2, power, duration);
                        }
                    }
                }
            } else {
                // parseHexFrame returns null for text it can't turn into a frame, which is caught
                // by the null check below.
                frame = JyBleProtocolParser.parseHexFrame(normalizedCommand);
            }
            // Protocol 3 returns here in every case, so none of the protocol 2 or 2.4G logic below
            // runs for it.
            if (frame != null) {
                writeBytes(frame);
            } else {
                YhLog.logError("jy command rejected, invalid V04 frame or unsupported channel: " + type);
            }
            return;
        }

        if (device.getProtocol() == 2) {
            // Category 7 devices use fixed frames per type with the level in the fourth byte.
            if (device.getCategoryId() == 7) {
                if (type == 6) {
                    // Type 6 subtracts 9 and reads the result as hex text: "12" gives 3.
                    int num = Integer.parseInt(cmd) - 9;
                    writeBytes(new byte[]{85, 6, 7, Byte.parseByte(String.valueOf(num), 16), 1, 1, 101});
                } else if (type == 3) {
                    // lastCharOf takes the last digit: "15" gives 5, and "30" gives 0 through its
                    // "00" case.
                    writeBytes(new byte[]{85, 5, 5, Byte.parseByte(lastCharOf(cmd), 16), 96});
                } else if (type == 2) {
                    writeBytes(new byte[]{85, 4, 5, Byte.parseByte(lastCharOf(cmd), 16), 95});
                } else if (type == 1) {
                    writeBytes(new byte[]{85, 3, 5, Byte.parseByte(lastCharOf(cmd), 16), 94});
                } else if (type == 7) {
                    writeBytes(new byte[]{85, 7, 5, Byte.parseByte(cmd, 16), 98});
                } else {
                    writeBytes(new byte[]{85, 2, 5, Byte.parseByte(lastCharOf(cmd), 16), 93});
                }
            } else if (type > 0 && type != 5) {
                // Positive types other than 5 go to channel "02" with cmd as the hex intensity.
                sendControlFrame("02", cmd, true);
            } else if (type == 5) {
                // Type 5 goes to channel "01"; a plain decimal above 10 loses its offset, so "15"
                // is sent as "5" (0x05). An exit is not reported to the tracker.
                sendControlFrame("01",
                        !isSpecial && Utils.isAllDigits(cmd) && Integer.parseInt(cmd) > 10
                                ? String.valueOf(Integer.parseInt(cmd) - 10) : cmd,
                        !exitFlag);
            } else {
                // Type 0 or below uses cmd as the channel with an empty intensity, giving 0xff.
                sendControlFrame(cmd, "", true);
            }
        } else {
            //协议4：强度转换为对应指令
            if (!isSpecial && device.getProtocol() == 4 && (type == 5 || cmdOut.equals("00"))) {
                // Example: "15" becomes "D5", "20" becomes "DA", "00" or "0" becomes "A0"; values
                // outside this table go unchanged. Any type whose padded command is "00" maps here
                // too.
                switch (cmd) {
                    case "0":
                    case "00":
                        cmdOut = "A0";
                        break;
                    case "11":
                        cmdOut = "D1";
                        break;
                    case "12":
                        cmdOut = "D2";
                        break;
                    case "13":
                        cmdOut = "D3";
                        break;
                    case "14":
                        cmdOut = "D4";
                        break;
                    case "15":
                        cmdOut = "D5";
                        break;
                    case "16":
                        cmdOut = "D6";
                        break;
                    case "17":
                        cmdOut = "D7";
                        break;
                    case "18":
                        cmdOut = "D8";
                        break;
                    case "19":
                        cmdOut = "D9";
                        break;
                    case "20":
                        cmdOut = "DA";
                        break;
                    default:
                        cmdOut = cmd;
                        break;
                }
            }

            // Sent through Ble24 with the device's header; buildRfFrame lowercases the locker and
            // may post retries.
            Ble24.getInstance().sendCommand(BleUtils.buildProtocolFrame(device, cmdOut));

            // 5056：500ms后追加一次广播
            if (!isSpecial && "5056".equals(device.getProductCode()) && !TextUtils.isEmpty(cmdOut)) {
                // Only "00" to "07" have a broadcast code, so "03" schedules "53" while an
                // intensity such as "15" schedules none.
                String normalizedCmd = cmdOut.replace(" ", "").trim();
                if (normalizedCmd.length() == 1) normalizedCmd = "0" + normalizedCmd;
                String broadcastCode = null;
                if (!TextUtils.isEmpty(normalizedCmd)) {
                    switch (normalizedCmd.toUpperCase()) {
                        case "00": broadcastCode = "50"; break;
                        case "01": broadcastCode = "51"; break;
                        case "02": broadcastCode = "52"; break;
                        case "03": broadcastCode = "53"; break;
                        case "04": broadcastCode = "54"; break;
                        case "05": broadcastCode = "55"; break;
                        case "06": broadcastCode = "56"; break;
                        case "07": broadcastCode = "57"; break;
                    }
                }
                if (!TextUtils.isEmpty(broadcastCode)) {
                    // A newer broadcast replaces one still pending; message 1 sends it 500 ms
                    // later.
                    pendingBroadcastDevice = device;
                    pendingBroadcastCode = broadcastCode;
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 500);
                    YhLog.logInfo("5056 extra broadcast scheduled: " + normalizedCmd + " -> " + broadcastCode);
                }
            }
        }
    }

    /** 向所有匹配设备发送 */
    public static void sendToAllDevices(String starSpeed) {
        // Sends the same type 5 command to each selected, connected device via sendCommand, so
        // slot tracking and 1078 queueing apply per device.
        if (TextUtils.isEmpty(starSpeed)) return;
        ArrayList<DeviceBean> selected = getSelectedDevices();
        if (selected.isEmpty()) {
            // 没有多选时，只有未选择设备才退回当前设备；已选择设备离线时不能误发当前单设备。
            ArrayList<DeviceBean> homeSelectedDevices = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
            // sendCommand with null targets the stored active device.
            if (homeSelectedDevices.isEmpty()) {
                sendCommand(null, 5, starSpeed);
            }
            return;
        }
        for (DeviceBean sd : selected) sendCommand(sd, 5, starSpeed);
    }

    public static void stopAllDevices() {
        // Unlike sendToAllDevices, the fallback stored device is used even if its BLE connection
        // is down; sendCommand then skips it if it is not ready.
        ArrayList<DeviceBean> selected = getSelectedDevices();
        if (selected.isEmpty()) {
            DeviceBean cur = PreferencesUtils.getObject(DeviceBean.class);
            if (cur != null && !TextUtils.isEmpty(cur.getProductCode())) {
                selected = new ArrayList<>();
                selected.add(cur);
            }
        }
        // With no usable device, sendCommand(null, ...) still tries the stored device, which
        // returns early when there is none.
        if (selected.isEmpty()) {
            sendCommand(null, 5, "00");
            return;
        }

        DeviceBean first = selected.get(0);
        // The sequenced stop is used when the first device is 1078, or when the group check below
        // finds a "00" stop.
        boolean shouldDelay1078 = isProduct1078(first);
        // 三组经典按钮中有第1个按钮停止指令为 "00" 时，同样走分组停机流程
        if (!shouldDelay1078 && first != null && first.getClassic() != null
                && first.getClassic().getGroups() != null && first.getClassic().getGroups().size() == 3) {
            for (ButtonGroupBean group : first.getClassic().getGroups()) {
                ArrayList<ButtonBean> buttons = group != null ? group.getButtons() : null;
                if (buttons != null && !buttons.isEmpty() && !TextUtils.isEmpty(buttons.get(0).getStopCommand())
                        && "00".equals(buttons.get(0).getStopCommand())) {
                    shouldDelay1078 = true;
                    break;
                }
            }
        }
        // Without sequencing, each device gets "00" on type 5 at once.
        if (!shouldDelay1078) {
            // 其他设备：全部同步发送
            for (DeviceBean sd : selected) sendCommand(sd, 5, "00");
            return;
        }

        // First device runs the stop sequence now; further 1078 devices follow after 1500ms.
        postStopCommands(first);
        // Devices after the first: 1078 ones get the staged stop sequence, and others get an
        // immediate "00".
        for (int i = 1; i < selected.size(); i++) {
            DeviceBean sd = selected.get(i);
            if (isProduct1078(sd)) {
                // Each delayed device is posted 1500 ms from now, so several 1078 devices start
                // their sequences at the same moment.
                handler.postDelayed(() -> postStopCommands(sd), 1500);
            } else {
                sendCommand(sd, 5, "00");
            }
        }
    }

    /** 强度 0-10 转为指令（0 为停止）并发往所有选中设备 */
    public static String applyIntensity(int targetLevel) {
        // Levels are clamped to 0..10 before conversion.
        targetLevel = Math.max(0, Math.min(10, targetLevel));
        String payload;
        if (targetLevel == 0) {
            payload = "00";
        } else {
            // Nonzero levels get a +10 offset: 4 gives "14"; when Utils.isSpecialDevice() is true,
            // every nonzero level gives "20".
            payload = String.valueOf((Utils.isSpecialDevice() ? 10 : targetLevel) + 10);
        }
        sendToAllDevices(payload);
        return payload;
    }

    public static void sendButtonCommand(ButtonBean bean, String command) {
        // A null button, or a button with an empty code or command, sends nothing.
        if (bean == null) {
            return;
        }
        String code = bean.getCode();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(command)) {
            return;
        }
        // The target is the stored active device, not a parameter.
        DeviceBean device = PreferencesUtils.getObject(DeviceBean.class);
        if (device != null && device.getProtocol() == 3) {
            byte[] frame = null;
            if (code != null) {
                // "00" means stop, which selects the button's stop commands.
                boolean isStop = "00".equals(command);
                // BLE-specific commands take precedence; the generic command or stop command is
                // used when the BLE one is blank.
                String specialCommand = isStop ? bean.getStopBleCommand() : bean.getBleCommand();
                if (specialCommand == null || specialCommand.trim().isEmpty()) {
                    specialCommand = isStop ? bean.getStopCommand() : bean.getCommand();
                }
                String compactCommand = specialCommand == null || specialCommand.trim().isEmpty()
                        ? null
                        : specialCommand.replaceAll("\\s", "");
                // Commands longer than three characters or not all digits are treated as a hex
                // frame; one to three digits are a level.
                if (compactCommand != null
                        && (compactCommand.length() > 3 || !compactCommand.matches("[0-9]{1,3}"))) {
                    // The uncompacted text is passed, so parseHexFrame receives it with any
                    // spaces.
                    frame = JyBleProtocolParser.parseHexFrame(specialCommand);
                } else {
                    // 按钮自带的数值指令直接使用，否则按传入强度换算
                    boolean fromButton = compactCommand != null && !isStop;
                    // A numeric button command is used as is for non-stop presses; otherwise the
                    // passed command supplies the level.
                    String normalizedCommand = fromButton ? compactCommand : command;
                    if (normalizedCommand.matches("[0-9]{1,3}")) {
                        // A stop forces level 0 regardless of the text.
                        int power = isStop
                                ? 0
                                : Integer.parseInt(normalizedCommand);
                        // Only a level from the passed command has its +10 offset removed: "15"
                        // gives 5, while a button's own "15" stays 15.
                        if (!fromButton && power > 10) {
                            power -= 10;
                        }
                        boolean active = power != 0;
                        // critical_it, electric_shock and heating map to codes 9, 8 and 7 with an
                        // on flag and the level; other codes leave frame null.
                        switch (bean.getCode()) {
                            case "critical_it":
                                frame = JyBleProtocolParser.packLevelFrame(9, active ? 1 : 0, power);
                                break;
                            case "electric_shock":
                                frame = JyBleProtocolParser.packLevelFrame(8, active ? 1 : 0, power);
                                break;
                            case "heating":
                                frame = JyBleProtocolParser.packLevelFrame(7, active ? 1 : 0, power);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Null means no usable frame, so nothing is written or reported.
            if (frame == null) {
                YhLog.logError("skip jy special, invalid V04 command or unsupported code=" + code);
                return;
            }
            // Stops are not reported to TrainingSessionTracker.
            if (!"00".equals(command)) {
                TrainingSessionTracker.onCommandSent(code + ":" + command);
            }
            writeBytes(frame);
            return;
        }
        // Other protocols send control frames on channel 04, 03 or 07; other codes are ignored.
        switch (code) {
            case "critical_it":
                sendControlFrame("04", command, true);
                break;
            case "sound":
                sendControlFrame("03", command, true);
                break;
            case "heating":
                sendControlFrame("07", command, true);
                break;
            default:
                break;
        }
    }

    /**
     * Group commands scheduled after 1078 intensities 11-13, 14-16 and 17-20, in that order.
     */
    public static final String[] intensityCodes = {"51", "52", "53"};

    /**
     * Broadcast waiting for message 1; the handler clears it before sending and special commands
     * cancel it.
     */
    public static String pendingBroadcastCode;
    public static DeviceBean pendingBroadcastDevice;

    /**
     * Target and command of the follow-up waiting for message 3, and whether it is a stop.
     */
    public static com.jalrerio.yuanho.ui.bean.DeviceBean followUpDevice;
    public static String followUpCommand;
    public static boolean followUpIsStop;
    /**
     * True from scheduling until the gap after a rotation ends or a stop is delivered; while set,
     * 1078 intensities are queued and stops are deferred.
     */
    public static boolean followUpPending;
    /**
     * Latest intensity waiting for message 4, with its target.
     */
    public static com.jalrerio.yuanho.ui.bean.DeviceBean queuedDevice;
    public static String queuedIntensity;
    /**
     * Set when a stop arrives during a rotation; message 4 then runs the stop instead of any
     * queued intensity.
     */
    public static boolean stopQueued;
    public static DeviceBean queuedStopDevice;

    /**
     * Starts a 1078 follow-up: message 3 fires 300 ms later and sends the command on type 3.
     */
    public static void scheduleFollowUp(com.jalrerio.yuanho.ui.bean.DeviceBean device, String command, boolean isStopCommand) {
        if (TextUtils.isEmpty(command) || handler == null) return;
        // A non-stop request is dropped while a non-stop follow-up is still waiting; a stop always
        // replaces what is pending.
        if (!isStopCommand && followUpPending && !followUpIsStop && handler.hasMessages(3)) {
            return;
        }
        followUpDevice = device;
        followUpCommand = command;
        followUpIsStop = isStopCommand;
        followUpPending = true;
        // Cancelling message 4 as well stops an earlier gap from flushing into the new sequence.
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(3, isStopCommand ? 300 : 300);
        YhLog.logInfo("1078 follow-up scheduled: " + command + " after 300ms" + (isStopCommand ? " stop" : ""));
    }

    /**
     * Compares product code and BLE name keys; a null right side never matches.
     */
    public static boolean isSameDevice(com.jalrerio.yuanho.ui.bean.DeviceBean left, com.jalrerio.yuanho.ui.bean.DeviceBean right) {
        return right != null && deviceKey(left).equals(deviceKey(right));
    }

    /**
     * 间隔500ms依次发送三路退出停机指令（type 1→3）。
     * 指令取自 classic.groups 前三组第1个按钮的 stop_command；
     * 1078 取不全时使用默认的 30/40/50。
     */
    public static void postStopCommands(com.jalrerio.yuanho.ui.bean.DeviceBean device) {
        // Needs a device and the handler; a non-1078 device without classic groups sends nothing.
        if (device == null || handler == null) return;
        // Defaults used for 1078 when its first three groups don't all give a stop command.
        String[] codes = {"30","40","50"};
        if (isProduct1078(device)) {
            java.util.ArrayList<com.jalrerio.yuanho.ui.bean.ButtonGroupBean> groups = device.getClassic() != null && device.getClassic().getGroups() != null ? device.getClassic().getGroups() : null;
            // Group stop commands replace the defaults only when all three are present.
            if (groups != null && groups.size() >= 3) {
                String[] groupCodes = new String[3];
                boolean complete = true;
                for (int i = 0; i < 3; i++) {
                    com.jalrerio.yuanho.ui.bean.ButtonGroupBean group = groups.get(i);
                    if (group == null || group.getButtons() == null || group.getButtons().isEmpty() || TextUtils.isEmpty(group.getButtons().get(0).getStopCommand())) {
                        complete = false;
                        break;
                    }
                    groupCodes[i] = group.getButtons().get(0).getStopCommand();
                }
                if (complete) codes = groupCodes;
            }
        } else if (device.getClassic() != null && device.getClassic().getGroups() != null) {
            // Non-1078 devices need at least three groups, each with a button, or nothing is sent;
            // a missing stop command makes that step send nothing, since sendCommand returns on
            // empty text.
            java.util.ArrayList<ButtonGroupBean> groups = device.getClassic().getGroups();
            if (groups.size() < 3) return;
            codes = new String[3];
            for (int i = 0; i < 3; i++) {
                ButtonGroupBean group = groups.get(i);
                if (group == null || group.getButtons() == null || group.getButtons().isEmpty()) return;
                codes[i] = group.getButtons().get(0).getStopCommand();
            }
        } else {
            return;
        }
        if (codes == null || codes.length == 0) {
            return;
        }
        if (codes.length > 0) {
            final String[] stopCodes = codes;
            // One runnable sends the three codes as types 1, 2 and 3 at 0, 500 and 1000 ms,
            // reposting itself until the index reaches the end.
            handler.post(new Runnable() {
                int idx = 0;
                @Override public void run() {
                    if (idx >= 0 && idx < stopCodes.length) {
                        int h = idx + 1;
                        // Goes through sendCommand, so readiness checks and slot tracking apply to
                        // each step.
                        sendCommand(device, h, stopCodes[idx]);
                        idx++;
                        YhLog.logInfo("exit stop send type=" + h + " cmd=" + stopCodes[h - 1] + " product=" + device.getProductCode());
                        if (idx < stopCodes.length) handler.postDelayed(this, 500);
                    }
                }
            });
        }
    }

}
