/*
 * Builds and checks short BLE frames. Each frame is 0x55, a type byte, a length byte equal to the
 * whole frame length, the payload, then a checksum byte. packFrame and packLevelFrame build
 * frames. isValidFrame and isValidStatusFrame check received frames by size and by value ranges
 * that depend on the type. parseHexFrame turns a hex string into bytes and returns them only if
 * isValidFrame accepts them.
 */
package com.jalrerio.yuanho.ble;

public class JyBleProtocolParser {
    public static final int TYPE_INFO = 0x01;
    public static final int TYPE_TWS_MODE = 0x02;
    public static final int TYPE_STEP = 0x06;

    public static final int[] commandCodes = new int[]{3, 4, 5, 10, 11, 12, 13, 14, 15};

    /**
     * The frame is the payload plus four bytes, and the length byte holds that size correctly only
     * up to 255. The checksum is taken after the copy and skips the last byte, which is still 0 at
     * that point.
     */
    public static byte[] packFrame(int type, byte[] payload) {
        byte[] out = new byte[4 + payload.length];
        out[0] = (byte) 0x55;
        out[1] = (byte) type;
        out[2] = (byte) out.length;
        System.arraycopy(payload, 0, out, 3, payload.length);
        out[out.length - 1] = checksum(out);
        return out;
    }

    /**
     * Builds a six-byte frame. For example, type 2, level 300 and volume 50 give 55 02 06 FF 32
     * 8E: the level is clamped to 255, and 0x8E is the low byte of the sum 398.
     */
    public static byte[] packLevelFrame(int type, int level, int volume) {
        return packFrame(type, new byte[]{
                (byte) limit(level, 0, 0xFF),
                (byte) limit(volume, 0, 100)
        });
    }

    /**
     * Adds every byte except the last as an unsigned value and keeps the low 8 bits, so the same
     * method works both when building a frame and when checking one.
     */
    public static byte checksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    public static boolean isValidFrame(byte[] data) {
        if (data.length < 4 || (data[0] & 0xFF) != 0x55) {
            return false;
        }
        if ((data[2] & 0xFF) != data.length || checksum(data) != data[data.length - 1]) {
            return false;
        }

        int type = data[1] & 0xFF;
        // Step frames must be exactly 15 bytes long, and each of their 11 data bytes must be in
        // 0..100.
        if (type == TYPE_STEP) {
            if (data.length != 15) {
                return false;
            }
            for (int i = 3; i < data.length - 1; i++) {
                if ((data[i] & 0xFF) > 100) {
                    return false;
                }
            }
            return true;
        }
        // Type 1 fails here; only isValidStatusFrame accepts it. Types 2..15 must be six bytes
        // long, with byte 4 (the volume slot that packLevelFrame fills) at most 100.
        if (type < TYPE_TWS_MODE || type > 0x0F) {
            return false;
        }
        return data.length == 6 && (data[4] & 0xFF) <= 100;
    }

    /**
     * Info frames must be 19 bytes of type 1, with byte 3 at most 100. Bytes 4 and 5 are not
     * checked, and bytes 6..17 must each be 0 or 1.
     */
    public static boolean isValidStatusFrame(byte[] data) {
        if (data == null || data.length != 19 || (data[0] & 0xFF) != 0x55 || (data[1] & 0xFF) != TYPE_INFO) {
            return false;
        }
        if ((data[2] & 0xFF) != data.length || (data[3] & 0xFF) > 100) {
            return false;
        }
        for (int i = 6; i < data.length - 1; i++) {
            if ((data[i] & 0xFF) > 1) {
                return false;
            }
        }
        return true;
    }

    public static byte[] parseHexFrame(String hex) {
        String value = hex.replaceAll("\\s", "");
        // Needs at least 12 hex digits (six bytes) and an even count. A type-1 frame still decodes
        // here but is then rejected by isValidFrame.
        if (value.length() < 12 || value.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[value.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(value.charAt(i * 2), 16);
            int low = Character.digit(value.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return isValidFrame(out) ? out : null;
    }

    private static int limit(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
