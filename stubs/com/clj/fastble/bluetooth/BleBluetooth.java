// Stand-in for FastBle's BleBluetooth (com.clj.fastble, not served): the live connection to one
// stand-in peripheral, as BleManager.getBleBluetooth returns it.
package com.clj.fastble.bluetooth;

import com.clj.fastble.data.BleDevice;

public class BleBluetooth {
    private final BleDevice device;

    public BleBluetooth(BleDevice device) {
        this.device = device;
    }

    public BleDevice getDevice() {
        return device;
    }
}
