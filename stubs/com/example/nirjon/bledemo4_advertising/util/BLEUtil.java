// Stand-in for the BLEUtil sample helper (com.example.nirjon.bledemo4_advertising, not served):
// builds the 2.4G radio frame that ble/Ble24 advertises as manufacturer data. The frame is plain:
// a 3-byte preamble, the address bytes in reverse order, the payload, then a CRC-16/CCITT
// (0xFFFF start, big-endian) over address and payload, so out holds addressLen + payloadLen + 5
// bytes as its callers size it.
package com.example.nirjon.bledemo4_advertising.util;

public class BLEUtil {
    private static final byte[] PREAMBLE = {(byte) 0x71, (byte) 0x0F, (byte) 0x55};

    public static void get_rf_payload(byte[] address, int addressLen, byte[] payload, int payloadLen, byte[] out) {
        int at = 0;
        for (byte b : PREAMBLE) {
            out[at++] = b;
        }
        for (int i = addressLen - 1; i >= 0; i--) {
            out[at++] = address[i];
        }
        System.arraycopy(payload, 0, out, at, payloadLen);
        at += payloadLen;
        int crc = 0xFFFF;
        for (int i = PREAMBLE.length; i < at; i++) {
            crc ^= (out[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        out[at++] = (byte) (crc >> 8);
        out[at] = (byte) crc;
    }
}
