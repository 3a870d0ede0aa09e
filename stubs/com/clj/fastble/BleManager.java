// Stand-in for FastBle's BleManager (com.clj.fastble, not served; there is no radio under
// Robolectric). It scans, connects and talks to the in-memory StandInPeripheral devices; every
// callback arrives on the main thread, as with the library. The stand-in has no real GATT, so
// getBluetoothGatt gives null.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays FastBle's BleManager singleton against the in-memory peripherals: a scan lists every
 * powered-on peripheral not already linked, about 100 ms apart, and connecting opens a Link that
 * later writes, notifies and MTU requests use. Writes never reach a radio; each packet is handed
 * to the peripheral, which answers at once on the paired notify characteristic.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    /** One open connection. */
    private static final class Link {
        final BleDevice device;
        final StandInPeripheral peripheral;
        final BleGattCallback callback;
        final BleBluetooth bluetooth;
        final Map<String, BleNotifyCallback> notifies = new ConcurrentHashMap<>();

        Link(BleDevice device, StandInPeripheral peripheral, BleGattCallback callback) {
            this.device = device;
            this.peripheral = peripheral;
            this.callback = callback;
            this.bluetooth = new BleBluetooth(device);
        }
    }

    /** Open connections by MAC; the app also calls in from timer threads. */
    private final Map<String, Link> links = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Object scanToken = new Object();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = Collections.synchronizedList(new ArrayList<>());
    /** FastBle's default packet size for split writes. */
    private static final int SPLIT_WRITE_NUM = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public synchronized void scan(final BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING || !isBlueEnable()) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        post(() -> callback.onScanStarted(true));
        long delay = 0;
        for (StandInPeripheral p : StandInPeripheral.all()) {
            if (!p.poweredOn || links.containsKey(p.mac)) {
                continue;
            }
            final BleDevice found = new BleDevice(p.name, p.mac);
            delay += 100;
            main().postDelayed(() -> {
                scanResults.add(found);
                callback.onScanning(found);
            }, scanToken, delay);
        }
        if (scanRule.getScanTimeOut() > 0) {
            main().postDelayed(this::cancelScan, scanToken, scanRule.getScanTimeOut());
        }
    }

    public synchronized void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        main().removeCallbacksAndMessages(scanToken);
        scanState = BleScanState.STATE_IDLE;
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results;
        synchronized (scanResults) {
            results = new ArrayList<>(scanResults);
        }
        scanCallback = null;
        post(() -> callback.onScanFinished(results));
    }

    public BluetoothGatt connect(final BleDevice device, final BleGattCallback callback) {
        callback.onStartConnect();
        final StandInPeripheral peripheral = StandInPeripheral.byMac(device.getMac());
        if (!isBlueEnable() || peripheral == null || !peripheral.poweredOn) {
            final String why = !isBlueEnable() ? "Bluetooth not enable!" : "Gatt Exception Occurred!";
            main().postDelayed(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, why)), 100);
            return null;
        }
        Link link = new Link(device, peripheral, callback);
        links.put(device.getMac(), link);
        peripheral.connected();
        // Unlike FastBle, where connect returns the new BluetoothGatt and onConnectSuccess carries
        // it, this stub returns null on every path and reports a null gatt.
        main().postDelayed(() -> callback.onConnectSuccess(device, null, BluetoothGatt.GATT_SUCCESS), 100);
        return null;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && links.containsKey(device.getMac());
    }

    public boolean isConnected(String mac) {
        return links.containsKey(mac);
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> out = new ArrayList<>();
        for (Link link : openLinks()) {
            out.add(link.device);
        }
        return out;
    }

    public BleBluetooth getBleBluetooth(BleDevice device) {
        Link link = link(device);
        return link != null ? link.bluetooth : null;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        return null;
    }

    public void disconnect(BleDevice device) {
        drop(link(device), true);
    }

    public void disconnectAllDevice() {
        for (Link link : openLinks()) {
            drop(link, true);
        }
    }

    public void destroy() {
        cancelScan();
        disconnectAllDevice();
    }

    private Link link(BleDevice device) {
        return device == null ? null : links.get(device.getMac());
    }

    private List<Link> openLinks() {
        synchronized (links) {
            return new ArrayList<>(links.values());
        }
    }

    void peripheralLost(StandInPeripheral peripheral) {
        drop(links.get(peripheral.mac), false);
    }

    private void drop(final Link link, final boolean active) {
        if (link == null || !links.remove(link.device.getMac(), link)) {
            return;
        }
        // 8 is the GATT status of a link that timed out
        post(() -> link.callback.onDisConnected(active, link.device, null, active ? 0 : 8));
    }

    public void notify(BleDevice device, String serviceUuid, final String notifyUuid, final BleNotifyCallback callback) {
        final Link link = link(device);
        if (link == null) {
            post(() -> callback.onNotifyFailure(other("This device not connect!")));
            return;
        }
        if (!StandInPeripheral.canNotify(serviceUuid, notifyUuid)) {
            post(() -> callback.onNotifyFailure(other("this characteristic not support notify!")));
            return;
        }
        link.notifies.put(notifyUuid.toLowerCase(Locale.ROOT), callback);
        post(callback::onNotifySuccess);
        deliver(link, notifyUuid, link.peripheral.subscribed(notifyUuid));
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Link link = link(device);
        return link != null && link.notifies.remove(notifyUuid.toLowerCase(Locale.ROOT)) != null;
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(device, serviceUuid, writeUuid, data, true, callback);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      final BleWriteCallback callback) {
        final Link link = link(device);
        String error = data == null || data.length == 0 ? "data is Null!"
                : link == null ? "This device not connect!"
                : !StandInPeripheral.canWrite(serviceUuid, writeUuid) ? "this characteristic not support write!" : null;
        if (error != null) {
            final BleException e = other(error);
            post(() -> callback.onWriteFailure(e));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        int size = split ? SPLIT_WRITE_NUM : data.length;
        for (int at = 0; at < data.length; at += size) {
            byte[] packet = new byte[Math.min(size, data.length - at)];
            System.arraycopy(data, at, packet, 0, packet.length);
            packets.add(packet);
        }
        String notifyUuid = StandInPeripheral.notifyFor(writeUuid);
        for (int i = 0; i < packets.size(); i++) {
            final byte[] packet = packets.get(i);
            final int current = i + 1;
            final int total = packets.size();
            List<byte[]> answers = link.peripheral.receive(serviceUuid, writeUuid, packet);
            post(() -> callback.onWriteSuccess(current, total, packet));
            deliver(link, notifyUuid, answers);
        }
    }

    public void setMtu(BleDevice device, final int mtu, final BleMtuChangedCallback callback) {
        final Link link = link(device);
        // Unlike FastBle, which also refuses an MTU below 23, this stub only rejects values above
        // 512. A granted request is capped at the peripheral's maxMtu, so 300 against the default
        // 247 reports 247.
        if (mtu > 512 || link == null) {
            final BleException e = other(mtu > 512 ? "requiredMtu should lower than 512 !" : "This device not connect!");
            post(() -> callback.onSetMTUFailure(e));
            return;
        }
        post(() -> callback.onMtuChanged(Math.min(mtu, link.peripheral.maxMtu)));
    }

    private void deliver(final Link link, String notifyUuid, List<byte[]> values) {
        for (final byte[] value : values) {
            post(() -> {
                BleNotifyCallback callback = links.get(link.device.getMac()) == link
                        ? link.notifies.get(notifyUuid.toLowerCase(Locale.ROOT)) : null;
                if (callback != null) {
                    callback.onCharacteristicChanged(value);
                }
            });
        }
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void post(Runnable r) {
        main().post(r);
    }
}
