/*
 * Runs a firmware-update session over BLE through the ABOta engine, using notify characteristic
 * ff14 and write characteristic ff15 of one service. prepareProbe resets the session flags,
 * configures the engine's inner OtaManager and subscribes to ff14. Notify success leads to an MTU
 * request, and once both steps are done maybeStartProbe calls prepareToUpdate a single time.
 * Notifications feed otaEngine.handleData, the engine sends packets through sendData, and each
 * completed write calls nextRun. Engine events are posted to the main thread, and release closes
 * the session so late callbacks do nothing.
 */
package com.jalrerio.yuanho.ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.util.YhLog;
import com.galvozo.fota.abota.ABOta;
import com.galvozo.fota.manager.OtaManager;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.UUID;

/**
 * BLE OTA：基于 {@link ABOta} 及其内部 {@link OtaManager} 的升级流程。
 */
public class BleOtaController implements ABOta.EventListener, ABOta.SendCallback {

    /**
     * The service that holds both OTA characteristics; every notify, stopNotify, lookup and write
     * in this class uses it.
     */
    public static final String OTA_SERVICE_UUID = "0000ff12-0000-1000-8000-00805f9b34fb";

    /**
     * What the session reports, on the main thread: onProgress gives the device's packed firmware
     * version (onReceiveVersion), onStepChanged each ABOta status with its code (progress percent,
     * failure code...), onFinished that the device is ready (STATUS_READY), onError a failure.
     */
    public interface Callback {
        void onProgress(int percent);

        void onStepChanged(int step, int total);

        void onFinished();

        void onError(String message);
    }

    /**
     * There is one engine per controller, and a new prepareProbe reuses it instead of creating
     * another.
     */
    public final ABOta otaEngine;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by release and cleared by prepareProbe. BLE callbacks and posted tasks check it first
     * and do nothing once it is set.
     */
    public boolean sessionClosed;
    public BleDevice device;
    public Callback callback;

    public boolean dataPending;
    /** 是否已进入探测态（notify+MTU 完成）；prepareToUpdate 只允许在此标志上一次 */
    public boolean probeStarted;
    /** 是否已调用过一次 BLE 模式 prepareToUpdate（探测或已装载） */
    public boolean prepared;
    /** 是否已 setOtaData */
    public boolean dataLoaded;
    /** 设备上报的版本（packed 16 位） */
    public Integer deviceVersion;

    /**
     * Registers this object as both the event listener and the send callback. Engine events
     * therefore arrive in the EventListener methods, and outgoing packets go through sendData.
     */
    public BleOtaController() {
        otaEngine = new ABOta();
        otaEngine.setEventListener(this);
        otaEngine.setSendCallback(this);
    }

    /**
     * Passed to prepareProbe but never read by it.
     */
    public static final class PrepareOptions {
    }

    /**
     * 探测态：开启设备识别并设置固件版本，订阅 ff14 通知后协商 MTU。
     */
    public final void prepareProbe(BleDevice bleDevice, String firmwareVersionHint,
                                   PrepareOptions options, Callback cb) {
        // Closing the previous session first clears its queued main-thread tasks. Notify on the
        // old device is stopped only when switching to a different device.
        release(device != null && device != bleDevice);
        sessionClosed = false;
        this.device = bleDevice;
        callback = cb;

        // Both readiness flags start false, so the probe waits for a fresh notify success and a
        // fresh MTU result.
        notifyReady = false;
        mtuReady = false;
        dataPending = false;
        probeStarted = false;
        prepared = false;
        dataLoaded = false;
        deviceVersion = null;

        // The OtaManager is reached by reflection. If it cannot be read, identification is not
        // enabled and setup continues anyway.
        OtaManager otaManager = getOtaManager();
        if (otaManager == null) {
            YhLog.logError("setNeedIdentification skip: otaManager null");
        } else {
            otaManager.setNeedIdentification(true);
            YhLog.logInfo("setNeedIdentification=true");
        }

        // 版本号前四段各限制在 0..15，按 4 位一段打包为 16 位
        Integer packedVersion = null;
        if (!TextUtils.isEmpty(firmwareVersionHint)) {
            int[] parts = FirmwareVersionUtils.parseVersionParts(firmwareVersionHint);
            int major = parts.length > 0 && parts[0] >= 0 ? Math.min(parts[0], 0xF) : 0;
            int mid = parts.length > 1 && parts[1] >= 0 ? Math.min(parts[1], 0xF) : 0;
            int minor = parts.length > 2 && parts[2] >= 0 ? Math.min(parts[2], 0xF) : 0;
            int patch = parts.length > 3 && parts[3] >= 0 ? Math.min(parts[3], 0xF) : 0;
            packedVersion = (major << 12) | (mid << 8) | (minor << 4) | patch;
        }
        if (packedVersion != null) {
            OtaManager otaManager1 = getOtaManager();
            if (otaManager1 == null) {
                YhLog.logError("setOtaFirmwareVersion skip: otaManager null");
            } else {
                otaManager1.setOtaFirmwareVersion(packedVersion);
                // 0xFFFF results only when all four parts are 15 or more, and it changes only the
                // log text.
                boolean forceProbe = packedVersion == 0xFFFF;
                YhLog.logInfo("setOtaFirmwareVersion=" + packedVersion
                        + (forceProbe ? " (FORCE 0xFFFF)"
                        : " (" + FirmwareVersionUtils.formatVersion(packedVersion) + ")"));
            }
        }

        YhLog.logInfo("OTA prepareProbe (no setOtaData), version=" + firmwareVersionHint);
        // Subscribes to ff14. Success continues to the MTU step, and failure is reported through
        // postError. Each non-empty notification is logged (as hex only up to 32 bytes) and passed
        // to the engine.
        BleManager.getInstance().notify(
                bleDevice,
                OTA_SERVICE_UUID,
                "0000ff14-0000-1000-8000-00805f9b34fb",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        if (sessionClosed) {
                            return;
                        }
                        YhLog.logInfo("OTA notify success");
                        notifyReady = true;
                        tryBindMtuAndIdentify();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        if (sessionClosed) {
                            return;
                        }
                        YhLog.logError("OTA notify fail: " + (exception != null ? exception.getDescription() : ""));
                        postError("OTA notify failed");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (sessionClosed || data == null || data.length == 0) {
                            return;
                        }
                        if (data.length <= 32) {
                            YhLog.logInfo("OTA BLE_RX len=" + data.length + ": " + bytesToHex(data));
                        } else {
                            YhLog.logInfo("OTA BLE_RX len=" + data.length + " (long omitted)");
                        }
                        // This is the only path by which incoming device data reaches ABOta.
                        otaEngine.handleData(data);
                    }
                });
    }

    /**
     * Sets sessionClosed first so BLE callbacks still in flight ignore their results, and clears
     * callback so queued tasks have nothing to call. notifyReady, mtuReady and deviceVersion are
     * left unchanged; prepareProbe resets them.
     */
    public final void release(boolean stopNotify) {
        sessionClosed = true;
        dataPending = false;
        probeStarted = false;
        prepared = false;
        dataLoaded = false;
        callback = null;
        BleDevice dev = device;
        device = null;
        if (stopNotify && dev != null) {
            // Exceptions from stopNotify are logged and swallowed, so the handler cleanup below
            // still runs.
            try {
                BleManager.getInstance().stopNotify(
                        dev,
                        OTA_SERVICE_UUID,
                        "0000ff14-0000-1000-8000-00805f9b34fb");
            } catch (Exception e) {
                YhLog.logError("stop OTA notify: " + e.getMessage());
            }
        }
        // Removes every pending task on this handler, including queued errors and status
        // dispatches.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Readiness flags for the two setup steps; maybeStartProbe needs both to be true.
     */
    public boolean notifyReady;
    public boolean mtuReady;

    /**
     * Called only after notify success. It asks for MTU 511 and treats a failure like a success,
     * so the probe continues at the default MTU.
     */
    private void tryBindMtuAndIdentify() {
        if (sessionClosed || device == null) {
            return;
        }
        BleManager.getInstance().setMtu(device, 511, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                if (sessionClosed) {
                    return;
                }
                YhLog.logError("OTA setMtu fail, continue with default: "
                        + (exception != null ? exception.getDescription() : ""));
                mtuReady = true;
                maybeStartProbe(BleOtaController.this);
            }

            @Override
            public void onMtuChanged(int mtu) {
                if (sessionClosed) {
                    return;
                }
                YhLog.logInfo("OTA mtu=" + mtu);
                mtuReady = true;
                maybeStartProbe(BleOtaController.this);
            }
        });
    }

    /** 探测：一次 ff14 + MTU 后调用 prepareToUpdate；满足条件后只调用一次 */
    public static void maybeStartProbe(BleOtaController controller) {
        if (controller.sessionClosed || !controller.notifyReady || !controller.mtuReady
                || controller.probeStarted || controller.prepared) {
            return;
        }
        // Both flags are set before prepareToUpdate, so a repeated notify or MTU callback cannot
        // start a second probe.
        controller.probeStarted = true;
        controller.prepared = true;
        YhLog.logInfo("OTA prepareToUpdate (probe, dataLoaded=" + controller.dataLoaded + ")");
        controller.otaEngine.prepareToUpdate();
    }

    /** 会话有效，且已发起探测或已收到设备版本。 */
    public final boolean isReady() {
        return !sessionClosed && device != null && (prepared || deviceVersion != null);
    }

    /**
     * sessionClosed and callback are checked when the task runs, not when it is posted, so an
     * error queued before release is dropped.
     */
    public final void postError(String message) {
        mainHandler.post(() -> {
            if (!sessionClosed && callback != null) {
                callback.onError(message);
            }
        });
    }

    // ====== EventListener ======

    @Override
    public final void onReceiveVersion(int version) {
        // Masked to 16 bits to match the packed format that prepareProbe uses.
        deviceVersion = version & 0xFFFF;
        YhLog.logInfo("OTA device version packed=" + deviceVersion
                + " (" + FirmwareVersionUtils.formatVersion(deviceVersion) + ") dataLoaded=" + dataLoaded);
        mainHandler.post(() -> {
            if (sessionClosed || callback == null) {
                return;
            }
            YhLog.logInfo("OTA device version report done, waiting ota start to upgrade");
            // Reports the packed version through onProgress, not a percentage. The field is read
            // when the task runs, so the latest reported version is the one sent.
            callback.onProgress(deviceVersion);
        });
    }

    @Override
    public final void onReceiveChannel(boolean isLeft) {
    }

    @Override
    public final void onReceiveTwsInfo(boolean isTws, boolean isConnected) {
    }

    @Override
    public final void onStatusChanged(int status, int code) {
        // Every status also reaches the callback as a step (READY first as onFinished).
        mainHandler.post(new DispatchRunnable(status, this, code, 0));
        // Runs after the DispatchRunnable task because both are posted in order to the same
        // looper. Mostly it only logs. An UPDATE_START code other than UPDATE_START_UPDATABLE, and
        // every DATA_LOSS, are also reported through onError.
        mainHandler.post(() -> {
            if (sessionClosed) {
                return;
            }
            switch (status) {
                case ABOta.STATUS_UPDATE_START:
                    YhLog.logInfo("OTA UPDATE_START code=" + code + " (" + ABOtaUpdateStartCode.describe(code) + ")");
                    if (callback != null && code != ABOta.UPDATE_START_UPDATABLE) {
                        callback.onError("OTA ota start reject: " + ABOtaUpdateStartCode.describe(code));
                    }
                    break;
                case ABOta.STATUS_UPDATE_DATA_LOSS:
                    YhLog.logError("OTA UPDATE_DATA_LOSS code=" + code);
                    if (callback != null) {
                        callback.onError("OTA update data loss, code=" + code);
                    }
                    break;
                case ABOta.STATUS_UPDATE_DATA_CHECK:
                    YhLog.logInfo("OTA UPDATE_DATA_CHECK code=" + code);
                    break;
                case ABOta.STATUS_UPDATE_FAIL:
                    YhLog.logError("OTA UPDATE_FAIL code=" + code);
                    break;
                case ABOta.STATUS_UPDATE_SUCCESS:
                    YhLog.logInfo("OTA UPDATE_SUCCESS code=" + code);
                    break;
                case ABOta.STATUS_UPDATING:
                    break;
                case ABOta.STATUS_CALC_PROGRESS:
                    // dataLoaded only chooses which log label is printed.
                    YhLog.logInfo(dataLoaded ? "OTA STATUS_CALC_PROGRESS (post-flash)" : "OTA STATUS_CALC_PROGRESS (probe)");
                    break;
                default:
                    break;
            }
        });
    }

    // ====== SendCallback ======

    @Override
    public final void sendData(byte[] bytes) {
        // Drops packets when the session is closed, no device is bound, or the data is null.
        if (sessionClosed || device == null || bytes == null) {
            return;
        }
        // Looks up ff15 on the cached GATT and sets it to write-without-response before each send.
        // Lookup errors are only logged, and the write still goes ahead.
        try {
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(device);
            if (gatt != null) {
                BluetoothGattService svc = gatt.getService(UUID.fromString(OTA_SERVICE_UUID));
                if (svc != null) {
                    BluetoothGattCharacteristic ch = svc.getCharacteristic(
                            UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb"));
                    if (ch != null) {
                        ch.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }
                }
            }
        } catch (Exception e) {
            YhLog.logError("set OTA writeType NO_RESPONSE skip: " + e.getMessage());
        }

        if (bytes.length <= 32) {
            YhLog.logInfo("OTA BLE_WRITE len=" + bytes.length + ": " + bytesToHex(bytes));
        } else {
            YhLog.logInfo("OTA BLE_WRITE len=" + bytes.length + " (long omitted)");
        }
        // The false argument turns off the library's packet splitting, so each engine packet goes
        // out as one write.
        BleManager.getInstance().write(
                device,
                OTA_SERVICE_UUID,
                "0000ff15-0000-1000-8000-00805f9b34fb",
                bytes,
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // nextRun is called only when the write reports its final part, so the
                        // engine's packet flow is paced by completed writes.
                        if (!sessionClosed && current >= total) {
                            otaEngine.nextRun();
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        if (!sessionClosed) {
                            String desc = exception != null ? exception.getDescription() : "";
                            YhLog.logError("OTA write fail: " + desc);
                            // A failed write does not advance the engine; it reaches onError
                            // through postError.
                            postError("OTA write failed");
                        }
                    }
                });
    }

    /**
     * Reads ABOta's private otaManager field by reflection. Any failure or unexpected type is
     * logged and returns null, and callers then skip their OtaManager setup.
     */
    public final OtaManager getOtaManager() {
        try {
            Field f = otaEngine.getClass().getDeclaredField("otaManager");
            f.setAccessible(true);
            Object value = f.get(otaEngine);
            if (value instanceof OtaManager) {
                return (OtaManager) value;
            }
            YhLog.logError("otaManager type unexpected: " + (value == null ? "null" : value.getClass().getName()));
        } catch (Exception e) {
            YhLog.logError("getOtaManager fail: " + e.getMessage());
        }
        return null;
    }

    /**
     * Produces uppercase hex separated by spaces; for example, {0x55, 0x0A} gives "55 0A". An
     * empty array gives an empty string.
     */
    public static String bytesToHex(byte[] data) {
        if (data.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public final void loadOtaData(byte[] bytes) {
        // If the session is closed, postError's own check drops this error. It reaches the
        // callback only when the session is open but no device is bound.
        if (sessionClosed || device == null) {
            postError("OTA session gone");
            return;
        }
        if (bytes.length == 0) {
            postError("OTA data empty");
            return;
        }
        // dataLoaded only affects log text in this class. Loading does not call prepareToUpdate;
        // only maybeStartProbe does, once per session.
        dataPending = false;
        dataLoaded = true;
        YhLog.logInfo("OTA loadOtaData bytes=" + bytes.length);
        otaEngine.setOtaData(bytes);
    }

    public final void loadOtaFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Reads the whole file into one array sized from file.length(). If the stream ends
            // early, the loop stops and the unread tail stays zero.
            int len = (int) file.length();
            byte[] bytes = new byte[len];
            int off = 0;
            while (off < len) {
                int n = fis.read(bytes, off, len - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            loadOtaData(bytes);
        } catch (IOException e) {
            // Open and read errors, including a missing file, are reported through postError.
            postError(e.getMessage() != null ? e.getMessage() : "read ota file fail");
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
