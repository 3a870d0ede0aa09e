package com.jalrerio.yuanho.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.ble.JyBleProtocolParser;

import org.junit.Test;

/** The V04 frames of protocol-3 devices: building, checking and parsing. */
public class BleProtocolTest {

    @Test
    public void levelFrameIsBuiltWithLengthAndChecksum() {
        byte[] frame = JyBleProtocolParser.packLevelFrame(3, 300, 120);
        // 0x55, type, length, level (capped at 0xFF), volume (capped at 100), checksum.
        assertArrayEquals(new byte[]{0x55, 3, 6, (byte) 0xFF, 100}, java.util.Arrays.copyOf(frame, 5));
        assertEquals((byte) (0x55 + 3 + 6 + 0xFF + 100), frame[5]);
        assertTrue(JyBleProtocolParser.isValidFrame(frame));
    }

    @Test
    public void invalidControlFramesAreRejected() {
        byte[] good = JyBleProtocolParser.packLevelFrame(3, 5, 50);
        byte[] badSum = good.clone();
        badSum[5]++;
        assertFalse(JyBleProtocolParser.isValidFrame(badSum));
        assertFalse(JyBleProtocolParser.isValidFrame(JyBleProtocolParser.packLevelFrame(1, 5, 50)));
        byte[] loud = JyBleProtocolParser.packFrame(3, new byte[]{5, (byte) 101});
        assertFalse(JyBleProtocolParser.isValidFrame(loud));
        byte[] step = JyBleProtocolParser.packFrame(JyBleProtocolParser.TYPE_STEP, new byte[11]);
        assertTrue(JyBleProtocolParser.isValidFrame(step));
        step[5] = (byte) 101;
        step[step.length - 1] = JyBleProtocolParser.checksum(step);
        assertFalse(JyBleProtocolParser.isValidFrame(step));
    }

    @Test
    public void statusFramesAndHexText() {
        byte[] status = new byte[19];
        status[0] = 0x55;
        status[1] = JyBleProtocolParser.TYPE_INFO;
        status[2] = 19;
        status[3] = 80;
        status[6] = 1;
        assertTrue(JyBleProtocolParser.isValidStatusFrame(status));
        status[7] = 2;
        assertFalse(JyBleProtocolParser.isValidStatusFrame(status));
        assertFalse(JyBleProtocolParser.isValidStatusFrame(new byte[5]));

        byte[] frame = JyBleProtocolParser.packLevelFrame(4, 9, 30);
        assertArrayEquals(frame, JyBleProtocolParser.parseHexFrame("55 04 06 09 1e " + String.format("%02x", frame[5] & 0xFF)));
        assertNull(JyBleProtocolParser.parseHexFrame("55 04 06 09 1e zz"));
        assertNull(JyBleProtocolParser.parseHexFrame("550406"));
    }
}
