// Stand-in for the BLE device itself (no radio and no device under Robolectric): a plain
// in-memory peripheral that BleManager's scan finds, connects and talks to. It records every
// packet written to it and answers through its notify characteristics:
// - bbb0 (write bbb1, notify bbb2): the V04 frames of ble/JyBleProtocolParser (55 type len ...
//   checksum). Each valid frame updates the channel states and is answered with the 19-byte
//   status frame (55 01 13, battery, run minutes, running flag, 11 channel flags, checksum); the
//   same frame is sent when the app subscribes to bbb2.
// - aab0 (write aab1, notify aab2): the "aa channel intensity ff ff" frames; each write is
//   answered with its first three bytes followed by the battery level as a 16-bit value.
// - ff12 (write ff15, notify ff14): the firmware update exchange of the OTA SDK stand-in
//   (com.galvozo.fota): 01 identify -> 81 01; 02 version -> 82 hi lo; 03 size(4) version(2) ->
//   83 code (0 accepted, 1 same version); 04 offset(4) data (a wrong offset -> 84 expected(4));
//   05 crc32(4) -> 85 code (0 installed, 11 CRC mismatch).
// Devices in range: the names in system property yuanho.ble.devices (comma separated, default
// "YH-BLE-01"); tests may add more with add(name).
package com.clj.fastble;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

public final class StandInPeripheral {
    public static final String JY_SERVICE = uuid("bbb0");
    public static final String JY_WRITE = uuid("bbb1");
    public static final String JY_NOTIFY = uuid("bbb2");
    public static final String CLASSIC_SERVICE = uuid("aab0");
    public static final String CLASSIC_WRITE = uuid("aab1");
    public static final String CLASSIC_NOTIFY = uuid("aab2");
    public static final String OTA_SERVICE = uuid("ff12");
    public static final String OTA_NOTIFY = uuid("ff14");
    public static final String OTA_WRITE = uuid("ff15");

    private static final List<StandInPeripheral> IN_RANGE = new ArrayList<>();

    static {
        for (String name : System.getProperty("yuanho.ble.devices", "YH-BLE-01").split(",")) {
            if (!name.trim().isEmpty()) {
                add(name.trim());
            }
        }
    }

    /** One packet as the app wrote it. */
    public static final class Write {
        public final String service;
        public final String characteristic;
        public final byte[] data;

        Write(String service, String characteristic, byte[] data) {
            this.service = service;
            this.characteristic = characteristic;
            this.data = data;
        }
    }

    public final String name;
    public final String mac;
    public int battery = 80;
    /** Packed 4 bits per part (major.mid.minor.patch), 0x1000 is 1.0.0.0. */
    public int firmwareVersion = 0x1000;
    public int maxMtu = 247;
    boolean poweredOn = true;

    private final List<Write> writes = new ArrayList<>();
    /** motor 1-7, shock, heat, slap, clamp; 1 while on. */
    private final int[] channels = new int[11];
    private int mode;
    private long connectedAt;
    private ByteArrayOutputStream otaImage;
    private int otaSize;
    private int otaVersion;
    private byte[] installedFirmware;

    private StandInPeripheral(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public static synchronized StandInPeripheral add(String name) {
        int n = IN_RANGE.size() + 1;
        StandInPeripheral p = new StandInPeripheral(name, String.format(Locale.ROOT, "C0:FF:EE:00:%02X:%02X", n >> 8, n & 0xFF));
        IN_RANGE.add(p);
        return p;
    }

    public static synchronized List<StandInPeripheral> all() {
        return new ArrayList<>(IN_RANGE);
    }

    public static synchronized StandInPeripheral find(String name) {
        for (StandInPeripheral p : IN_RANGE) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    static synchronized StandInPeripheral byMac(String mac) {
        for (StandInPeripheral p : IN_RANGE) {
            if (p.mac.equals(mac)) {
                return p;
            }
        }
        return null;
    }

    /** Switches the device off: an open connection drops, scans no longer see it. */
    public void powerOff() {
        poweredOn = false;
        BleManager.getInstance().peripheralLost(this);
    }

    public void powerOn() {
        poweredOn = true;
    }

    public synchronized List<Write> getWrites() {
        return new ArrayList<>(writes);
    }

    /** The packets written to one characteristic, oldest first. */
    public synchronized List<byte[]> writesTo(String characteristic) {
        List<byte[]> out = new ArrayList<>();
        for (Write w : writes) {
            if (w.characteristic.equalsIgnoreCase(characteristic)) {
                out.add(w.data);
            }
        }
        return out;
    }

    public synchronized void clearWrites() {
        writes.clear();
    }

    /** The last image a firmware update installed, or null. */
    public synchronized byte[] getInstalledFirmware() {
        return installedFirmware;
    }

    static String notifyFor(String writeCharacteristic) {
        if (JY_WRITE.equalsIgnoreCase(writeCharacteristic)) return JY_NOTIFY;
        if (CLASSIC_WRITE.equalsIgnoreCase(writeCharacteristic)) return CLASSIC_NOTIFY;
        if (OTA_WRITE.equalsIgnoreCase(writeCharacteristic)) return OTA_NOTIFY;
        return null;
    }

    static boolean canNotify(String service, String characteristic) {
        return (JY_SERVICE.equalsIgnoreCase(service) && JY_NOTIFY.equalsIgnoreCase(characteristic))
                || (CLASSIC_SERVICE.equalsIgnoreCase(service) && CLASSIC_NOTIFY.equalsIgnoreCase(characteristic))
                || (OTA_SERVICE.equalsIgnoreCase(service) && OTA_NOTIFY.equalsIgnoreCase(characteristic));
    }

    static boolean canWrite(String service, String characteristic) {
        String notify = notifyFor(characteristic);
        return notify != null && canNotify(service, notify);
    }

    synchronized void connected() {
        connectedAt = SystemClock.uptimeMillis();
    }

    /** What the device sends on its own once the app subscribes to a characteristic. */
    synchronized List<byte[]> subscribed(String characteristic) {
        return JY_NOTIFY.equalsIgnoreCase(characteristic)
                ? Collections.singletonList(statusFrame()) : Collections.<byte[]>emptyList();
    }

    /** Takes one written packet and returns the answers for the paired notify characteristic. */
    synchronized List<byte[]> receive(String service, String characteristic, byte[] data) {
        writes.add(new Write(service, characteristic, data.clone()));
        List<byte[]> answers = new ArrayList<>();
        if (JY_WRITE.equalsIgnoreCase(characteristic)) {
            if (applyJyFrame(data)) {
                answers.add(statusFrame());
            }
        } else if (CLASSIC_WRITE.equalsIgnoreCase(characteristic)) {
            int n = Math.min(3, data.length);
            byte[] answer = new byte[n + 2];
            System.arraycopy(data, 0, answer, 0, n);
            answer[n] = (byte) (battery >> 8);
            answer[n + 1] = (byte) battery;
            answers.add(answer);
        } else if (OTA_WRITE.equalsIgnoreCase(characteristic)) {
            byte[] answer = ota(data);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers;
    }

    private boolean applyJyFrame(byte[] f) {
        if (f.length < 4 || (f[0] & 0xFF) != 0x55 || (f[2] & 0xFF) != f.length || sum(f, f.length - 1) != f[f.length - 1]) {
            return false;
        }
        int type = f[1] & 0xFF;
        if (type == 2) {
            // mode: level 0 stops everything
            mode = f[3] & 0xFF;
            if (mode == 0) {
                java.util.Arrays.fill(channels, 0);
            }
        } else if (type == 6) {
            for (int i = 0; i < channels.length && 3 + i < f.length - 1; i++) {
                channels[i] = f[3 + i] != 0 ? 1 : 0;
            }
        } else {
            int channel = channelOf(type);
            if (channel >= 0 && f.length > 4) {
                channels[channel] = f[3] != 0 ? 1 : 0;
            }
        }
        return true;
    }

    /** Level-frame type to status channel: 3-5 motor 1-3, 10-13 motor 4-7, 8 shock, 7 heat, 14 slap, 15 clamp. */
    private static int channelOf(int type) {
        switch (type) {
            case 3: case 4: case 5: return type - 3;
            case 10: case 11: case 12: case 13: return type - 7;
            case 8: return 7;
            case 7: return 8;
            case 14: return 9;
            case 15: return 10;
            default: return -1;
        }
    }

    private byte[] statusFrame() {
        byte[] f = new byte[19];
        f[0] = 0x55;
        f[1] = 0x01;
        f[2] = (byte) f.length;
        f[3] = (byte) Math.max(0, Math.min(100, battery));
        int minutes = connectedAt == 0 ? 0 : (int) ((SystemClock.uptimeMillis() - connectedAt) / 60000);
        f[4] = (byte) (minutes >> 8);
        f[5] = (byte) minutes;
        boolean running = mode != 0;
        for (int i = 0; i < channels.length; i++) {
            f[7 + i] = (byte) channels[i];
            running |= channels[i] != 0;
        }
        f[6] = (byte) (running ? 1 : 0);
        f[18] = sum(f, 18);
        return f;
    }

    private byte[] ota(byte[] d) {
        switch (d.length == 0 ? 0 : d[0]) {
            case 0x01:
                return new byte[]{(byte) 0x81, 1};
            case 0x02:
                return new byte[]{(byte) 0x82, (byte) (firmwareVersion >> 8), (byte) firmwareVersion};
            case 0x03:
                otaSize = readInt(d, 1);
                otaVersion = ((d[5] & 0xFF) << 8) | (d[6] & 0xFF);
                if (otaVersion == firmwareVersion) {
                    otaImage = null;
                    return new byte[]{(byte) 0x83, 1};
                }
                otaImage = new ByteArrayOutputStream(otaSize);
                return new byte[]{(byte) 0x83, 0};
            case 0x04:
                int offset = readInt(d, 1);
                if (otaImage == null || offset != otaImage.size()) {
                    int expected = otaImage == null ? 0 : otaImage.size();
                    return new byte[]{(byte) 0x84, (byte) (expected >> 24), (byte) (expected >> 16), (byte) (expected >> 8), (byte) expected};
                }
                otaImage.write(d, 5, d.length - 5);
                return null;
            case 0x05:
                if (otaImage == null) {
                    return new byte[]{(byte) 0x85, 11};
                }
                byte[] image = otaImage.toByteArray();
                otaImage = null;
                CRC32 crc = new CRC32();
                crc.update(image);
                if (image.length != otaSize || (int) crc.getValue() != readInt(d, 1)) {
                    return new byte[]{(byte) 0x85, 11};
                }
                installedFirmware = image;
                if (otaVersion != 0xFFFF) {
                    firmwareVersion = otaVersion;
                }
                return new byte[]{(byte) 0x85, 0};
            default:
                return null;
        }
    }

    private static int readInt(byte[] d, int at) {
        return ((d[at] & 0xFF) << 24) | ((d[at + 1] & 0xFF) << 16) | ((d[at + 2] & 0xFF) << 8) | (d[at + 3] & 0xFF);
    }

    private static byte sum(byte[] d, int count) {
        int s = 0;
        for (int i = 0; i < count; i++) {
            s += d[i] & 0xFF;
        }
        return (byte) s;
    }

    private static String uuid(String shortId) {
        return "0000" + shortId + "-0000-1000-8000-00805f9b34fb";
    }
}
