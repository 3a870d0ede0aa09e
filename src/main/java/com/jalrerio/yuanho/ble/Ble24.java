/*
 * Broadcasts command bytes as BLE advertisements, one payload at a time, through a single shared
 * instance. sendCommand is the entry point: it sets up the adapter and advertiser, then decides
 * whether to start now, queue the bytes, or restart. The main-thread handler then runs
 * sendRunnable, resendRunnable and timerRunnable to finish the work. The fields state, lastData
 * and pendingData are shared between these runnables and the advertise callback. Every
 * advertisement is ended by timerRunnable 1200 ms after its last renewal, unless a newer command
 * replaces it first.
 */
package com.jalrerio.yuanho.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;

/**
 * 2.4G BLE 广播发送工具类。
 *
 * <p>通过 BluetoothLeAdvertiser 在厂商 ID {@value #COMPANY_ID} 的制造商数据段中携带指令数据向外广播。
 */
public class Ble24 {

    /**
     * Sent as a service UUID in the same advertisement as the manufacturer data.
     */
    private static final String SERVICE_UUID = "0000ae8f-0000-1000-8000-00805f9b34fb";

    /**
     * 厂商ID。
     */
    private static final int COMPANY_ID = 0xff;

    private static final String TAG_BLE = "ble_manager";

    /**
     * The instance is created when SingletonHolder is first loaded, so all callers share one
     * advertiser, one handler and one state.
     */
    public static synchronized Ble24 getInstance() {
        return SingletonHolder.instance;
    }

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeAdvertiser advertiser;

    /**
     * 广播状态：0 空闲，1 启动中，2 广播中。
     */
    public volatile int state = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * lastData is the payload that is starting or being broadcast; stopAdvertising clears it.
     * pendingData holds the newest payload that is waiting for a state change, and each runnable
     * clears it when it takes it.
     */
    public byte[] lastData;
    public byte[] pendingData;
    /**
     * startAdvertising sets both timestamps together, so they hold the same value; sendCommand
     * measures its gap and repeat rules from them.
     */
    public long lastSendTime;
    public long lastCommandTime;

    /**
     * 停止广播后稍等再发下一条（毫秒）。
     */
    private static final int SEND_DELAY_MS = 80;

    /**
     * 同参数指令距上次发送至少间隔该毫秒数才重新广播。
     */
    private static final long SAME_PARAM_INTERVAL_MS = 400;

    /**
     * 参数变化时距上次发送的最小间隔（毫秒），不足时推迟触发。
     */
    private static final long SAME_PARAM_MIN_GAP_MS = 200;

    /**
     * 最后一次广播后自动停止的延时（毫秒）。
     */
    private static final long STOP_DELAY_MS = 1200;

    /**
     * 广播控制定时器，到时间自动关闭广播；若还有待发数据则稍后发送。
     */
    public final Runnable timerRunnable = () -> {
        YhLog.logInfo("Timer 停止广播1");
        // stopAdvertising sets state to 0 here, so the delayed sendRunnable will start the pending
        // payload instead of stopping again.
        stopAdvertising();
        if (pendingData != null) {
            handler.removeCallbacks(this.sendRunnable);
            handler.postDelayed(this.sendRunnable, SEND_DELAY_MS);
        }
    };

    /**
     * 停止广播，稍作延时启动发送的 runnable。
     */
    public final Runnable sendRunnable = () -> {
        // Takes the payload and clears it at once, so a command that arrives during the delay
        // becomes the next pending payload.
        byte[] data = pendingData;
        pendingData = null;
        if (data == null) {
            return;
        }
        // 仍在启动或广播中：先停止，稍后再发
        if (state == 2 || state == 1) {
            // stopAdvertising resets state to 0, so on the retry 80 ms later this branch is
            // skipped and startAdvertising runs.
            pendingData = data;
            stopAdvertising();
            handler.postDelayed(this.sendRunnable, SEND_DELAY_MS);
            return;
        }
        startAdvertising(data);
    };

    /**
     * 参数比对 runnable：待发参数与正在播出的一致则只续期，否则停止后重新发送。
     */
    public final Runnable resendRunnable = () -> {
        byte[] data = pendingData;
        if (data != null) {
            // Compares by hex string. A null lastData (already stopped) is compared as a plain
            // string, so in practice only a running broadcast of identical bytes is kept alive.
            if (BleUtils.bytesToHex(data).equals(lastData != null ? BleUtils.bytesToHex(lastData) : "") && state == 2) {
                pendingData = null;
                scheduleStopTimer();
            } else {
                // 只要参数与上次不一致了，就应该重新发送
                stopAdvertising();
                handler.removeCallbacks(sendRunnable);
                handler.removeCallbacks(this.resendRunnable);
                handler.postDelayed(sendRunnable, SEND_DELAY_MS);
            }
        }
    };

    /**
     * 广播启动结果回调。
     */
    public final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // Move from starting (1) to broadcasting (2); sendCommand now compares new commands
            // against lastData instead of only queuing them.
            state = 2;
            if (settingsInEffect != null) {
                YhLog.logInfo(String.format(
                        "onStartSuccess TxPowerLv=%s mode=%s timeout=%s",
                        settingsInEffect.getTxPowerLevel(),
                        settingsInEffect.getMode(),
                        settingsInEffect.getTimeout()
                ));
            } else {
                YhLog.logInfo("onStartSuccess, settingInEffect is null");
            }
            // 广播启动期间有新参数到达时，稍后比对并处理
            if (pendingData != null) {
                // Handles a command that was queued while state was 1. A different payload is
                // rechecked 200 ms later by resendRunnable. An identical one is dropped because it
                // is already on air.
                if (!BleUtils.bytesToHex(pendingData).equals(lastData != null ? BleUtils.bytesToHex(lastData) : "")) {
                    handler.removeCallbacks(resendRunnable);
                    handler.postDelayed(resendRunnable, 200);
                } else {
                    pendingData = null;
                }
                scheduleStopTimer();
            }

        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            YhLog.logError("onStartFailure errorCode=" + errorCode);

            // State goes back to idle before any retry, so sendRunnable will not try to stop an
            // advertisement that never started.
            state = 0;
            if (advertiser != null) {
                YhLog.logInfo("停止广播3");
                try {
                    advertiser.stopAdvertising(advertiseCallback);
                } catch (Exception ignored) {
                }
            }

            // handling the failure according to the error codes
            switch (errorCode) {
                case ADVERTISE_FAILED_FEATURE_UNSUPPORTED: {
                    Log.e(TAG_BLE, "This feature is not supported on this platform");
                    // Retrying the same payload cannot work when the feature is missing, so queued
                    // and current data are both dropped.
                    pendingData = null;
                    lastData = null;
                    break;
                }
                case ADVERTISE_FAILED_DATA_TOO_LARGE: {
                    Log.e(TAG_BLE, "Failed to start advertising as the advertise data to be " +
                            "broadcasted is larger than 31 bytes.");
                    // The payload itself is too large, so resending it would fail the same way;
                    // both buffers are cleared.
                    pendingData = null;
                    lastData = null;
                    break;
                }
                case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                case ADVERTISE_FAILED_ALREADY_STARTED:
                case ADVERTISE_FAILED_INTERNAL_ERROR: {
                    // 其它失败按排队的最后一条重试
                    if (pendingData == null && lastData != null) {
                        // With nothing newer queued, the payload that just failed is retried 80 ms
                        // later through sendRunnable.
                        pendingData = lastData;
                    }
                    if (pendingData != null) {
                        handler.removeCallbacks(sendRunnable);
                        handler.postDelayed(sendRunnable, SEND_DELAY_MS);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 重新启动自动停止定时器。
     */
    public final void scheduleStopTimer() {
        // Removing before posting keeps at most one stop timer pending, so each call moves the
        // stop 1200 ms from now.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, STOP_DELAY_MS);
    }

    /**
     * Does nothing when value or advertiser is null. The state turns to 2 only through
     * onStartSuccess.
     */
    public final void startAdvertising(byte[] value) {
        if (value == null || advertiser == null) {
            return;
        }
        String hex = BleUtils.bytesToHex(value);
        try {
            // Set before the platform call so that commands arriving before the callback are only
            // queued by sendCommand.
            state = 1;
            lastData = value;
            lastSendTime = System.currentTimeMillis();
            lastCommandTime = lastSendTime;
            YhLog.logInfo("Ble24发送蓝牙：" + hex);

            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                // 平衡性能、功耗和范围。
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                // 可连接广播。
                .setConnectable(true)
                // 设置广播停止超时，3000 ms = 3 sec
                .setTimeout(3000)
                // 高发射功率
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .build();
            AdvertiseData advertiseData = new AdvertiseData.Builder()
                .addServiceUuid(ParcelUuid.fromString(SERVICE_UUID))
                .addManufacturerData(
                    COMPANY_ID,
                    value
                )
                .build();
            // The stop timer is armed even before success is reported, so a start that never calls
            // back still ends in stopAdvertising.
            advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
            scheduleStopTimer();
        } catch (Exception e) {
            // If building or starting throws, state returns to idle and lastData is cleared, so
            // the next command starts fresh.
            state = 0;
            lastData = null;
            Log.v(TAG_BLE, "Fail to setup BleService: " + e.getMessage());
        }
    }

    /**
     * 停止广播，取消自动停止定时器并重置广播状态。
     */
    public final void stopAdvertising() {
        // Cancels the pending auto stop; a caller that wants to send again must schedule its own
        // runnable.
        handler.removeCallbacks(timerRunnable);
        if (advertiser != null && (state == 2 || state == 1)) {
            YhLog.logInfo("stopAdvertising 停止广播2");
            try {
                advertiser.stopAdvertising(advertiseCallback);
            } catch (Exception ignored) {
            }
        }
        // Resetting lastData means a later comparison treats any payload as new.
        state = 0;
        lastData = null;
    }

    /**
     * 封装蓝牙指令发送功能。
     *
     * @param value 要广播的指令数据
     */
    public final void sendCommand(byte[] value) {
        // value must not be null; an empty array is ignored.
        if (value.length == 0) {
            return;
        }
        // The runtime advertise permission is checked only above API 30; without it the toast is
        // limited to once per 2000 ms.
        if (((Build.VERSION.SDK_INT > Build.VERSION_CODES.R) &&
                ContextCompat.checkSelfPermission(FrApplication.instance,
                        Manifest.permission.BLUETOOTH_ADVERTISE)
                        != PackageManager.PERMISSION_GRANTED)) {
            // 避免短时间内重复提示
            if (!Utils.isRecentDuplicate(2000, "label_ble_permission_error")) {
                ToastUtils.showResource(R.string.label_ble_permission_error, Toast.LENGTH_LONG);
            }
            return;
        }
        // Manager, adapter and advertiser are fetched lazily and cached. Each missing one shows a
        // toast and aborts the send.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager)
                    FrApplication.instance.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        if (bluetoothManager == null) {
            ToastUtils.showText("The current mobile phone does not support ble", Toast.LENGTH_LONG);
            return;
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showText("The current mobile phone does not support ble", Toast.LENGTH_LONG);
            return;
        }
        if (advertiser == null) {
            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        }
        if (advertiser == null) {
            ToastUtils.showText("The current mobile phone does not support 2.4G ble", Toast.LENGTH_LONG);
            return;
        }
        String hex = BleUtils.bytesToHex(value);
        // While state is 1 the payload is only stored as pendingData; onStartSuccess or
        // onStartFailure decides what happens to it.
        long now = System.currentTimeMillis();

        if (state == 1) {
            // 广播启动中，仅缓存最新参数，等启动回调后再处理。
            pendingData = value;
            return;
        }

        if (state != 2) {
            // 空闲：立即发送。
            pendingData = null;
            startAdvertising(value);
            return;
        }

        // 以下为广播进行中（state==2）的处理
        if (lastData == null || !hex.equals(BleUtils.bytesToHex(lastData))) {
            // 参数与正在播出的不同：缓存新参数，距上次发送不足 SAME_PARAM_MIN_GAP_MS 时推迟触发。
            pendingData = value;
            scheduleStopTimer();
            long gap = now - lastSendTime;
            // Example: the last start was 50 ms ago, so the gap is 50, wait is 200 − 50 = 150, and
            // resendRunnable runs 150 ms from now. With a gap of 200 ms or more it runs at once.
            long wait = gap < SAME_PARAM_MIN_GAP_MS ? SAME_PARAM_MIN_GAP_MS - gap : 0;
            handler.removeCallbacks(resendRunnable);
            handler.postDelayed(resendRunnable, wait);
        } else {
            // 参数不变：续期停止定时器；距上次发送超过阈值时停止后重新广播。
            scheduleStopTimer();
            // Repeated identical commands keep the broadcast alive. Once 400 ms or more have
            // passed since it started, it is stopped and started again 80 ms later with the same
            // bytes.
            if (now - lastCommandTime >= SAME_PARAM_INTERVAL_MS) {
                YhLog.logInfo("Ble24相同指令超500ms，重新执行");
                pendingData = value;
                stopAdvertising();
                handler.removeCallbacks(sendRunnable);
                handler.removeCallbacks(resendRunnable);
                handler.postDelayed(sendRunnable, SEND_DELAY_MS);
            }
        }
    }

    /**
     * The JVM loads this holder class lazily and initializes it thread-safely, which is where the
     * single instance comes from.
     */
    public static class SingletonHolder {
        public static final Ble24 instance = new Ble24();
    }
}
