// Stand-in for FastBle's BleDevice (com.clj.fastble, not served): the app-side handle of a
// stand-in peripheral found by a scan (see com.clj.fastble.StandInPeripheral).
package com.clj.fastble.data;

public class BleDevice {
    private final String name;
    private final String mac;
    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getKey() {
        return name + mac;
    }
}
