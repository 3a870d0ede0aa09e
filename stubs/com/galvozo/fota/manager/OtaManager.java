// Stand-in for the firmware update SDK's OtaManager (com.galvozo.fota, not served): sends a
// firmware image to the device in chunks and reports version, progress, success and errors.
// The exchange (the device side is com.clj.fastble.StandInPeripheral):
//   01 identify -> 81 ok;  02 version -> 82 hi lo;  03 size(4) version(2) -> 83 code;
//   04 offset(4) data... (no answer unless the offset is wrong: 84 expected(4));
//   05 crc32(4) -> 85 code (0 installed).
package com.galvozo.fota.manager;

import com.galvozo.fota.abota.ABOta;
import com.galvozo.fota.log.Logger;

import java.util.zip.CRC32;

public class OtaManager {
    private static final String TAG = "OtaManager";
    private static final int CHUNK = 200;
    private static final int IDLE = 0, IDENTIFYING = 1, ASKING_VERSION = 2, READY = 3, STARTING = 4, SENDING = 5, ENDING = 6;

    /** A firmware image held in memory. */
    private static final class BytesReader implements DataReader {
        private final byte[] data;

        BytesReader(byte[] data) {
            this.data = data;
        }

        @Override
        public void close() {
        }

        @Override
        public byte[] getHash() {
            CRC32 crc = new CRC32();
            crc.update(data);
            int v = (int) crc.getValue();
            return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
        }

        @Override
        public int getSize() {
            return data.length;
        }

        @Override
        public void open() {
        }

        @Override
        public int read(int position, byte[] buffer, int offset, int length) {
            int n = Math.max(0, Math.min(length, data.length - position));
            System.arraycopy(data, position, buffer, offset, n);
            return n;
        }
    }

    private ABOta.EventListener listener;
    private ABOta.SendCallback sender;
    private boolean needIdentification;
    private int firmwareVersion = 0xFFFF;
    private DataReader reader;
    private int state = IDLE;
    private int sent;
    private int lastPercent = -1;

    public void setEventListener(ABOta.EventListener listener) {
        this.listener = listener;
    }

    public void setSendCallback(ABOta.SendCallback sender) {
        this.sender = sender;
    }

    public void setNeedIdentification(boolean needIdentification) {
        this.needIdentification = needIdentification;
    }

    /** The version of the image to send, packed 4 bits a part; 0xFFFF sends whatever the device runs. */
    public void setOtaFirmwareVersion(int version) {
        this.firmwareVersion = version & 0xFFFF;
    }

    public boolean isUpdating() {
        return state >= STARTING;
    }

    public void prepare() {
        state = needIdentification ? IDENTIFYING : ASKING_VERSION;
        send(new byte[]{(byte) (needIdentification ? 0x01 : 0x02)});
    }

    public void setData(byte[] data) {
        if (reader != null) {
            reader.close();
        }
        reader = new BytesReader(data);
        reader.open();
        if (state == READY) {
            status(ABOta.STATUS_READY, 0);
        }
    }

    public void start() {
        if (reader == null || reader.getSize() == 0) {
            h(this, new OtaError(OtaError.NO_DATA, "no firmware loaded"));
            return;
        }
        int size = reader.getSize();
        state = STARTING;
        sent = 0;
        lastPercent = -1;
        Logger.i(TAG, "start size=" + size + " version=" + Integer.toHexString(firmwareVersion));
        send(new byte[]{0x03, (byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size,
                (byte) (firmwareVersion >> 8), (byte) firmwareVersion});
    }

    /** Called once the previous packet has gone out; sends the next chunk, then the end packet. */
    public void sendNext() {
        if (state != SENDING) {
            return;
        }
        int size = reader.getSize();
        if (sent >= size) {
            state = ENDING;
            byte[] hash = reader.getHash();
            send(new byte[]{0x05, hash[0], hash[1], hash[2], hash[3]});
            return;
        }
        byte[] chunk = new byte[Math.min(CHUNK, size - sent)];
        int n = reader.read(sent, chunk, 0, chunk.length);
        byte[] packet = new byte[5 + n];
        packet[0] = 0x04;
        packet[1] = (byte) (sent >> 24);
        packet[2] = (byte) (sent >> 16);
        packet[3] = (byte) (sent >> 8);
        packet[4] = (byte) sent;
        System.arraycopy(chunk, 0, packet, 5, n);
        sent += n;
        int percent = (int) (sent * 100L / size);
        send(packet);
        if (percent != lastPercent) {
            lastPercent = percent;
            status(ABOta.STATUS_UPDATING, percent);
        }
    }

    public void receive(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        switch (data[0] & 0xFF) {
            case 0x81:
                if (data[1] != 1) {
                    h(this, new OtaError(OtaError.IDENTIFICATION_FAILED, "device not identified"));
                    return;
                }
                state = ASKING_VERSION;
                send(new byte[]{0x02});
                return;
            case 0x82:
                if (data.length < 3) {
                    return;
                }
                int version = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
                state = READY;
                if (listener != null) {
                    listener.onReceiveVersion(version);
                }
                status(ABOta.STATUS_READY, 0);
                return;
            case 0x83:
                status(ABOta.STATUS_UPDATE_START, data[1]);
                if (data[1] != ABOta.UPDATE_START_UPDATABLE) {
                    state = READY;
                    return;
                }
                state = SENDING;
                sendNext();
                return;
            case 0x84:
                state = READY;
                status(ABOta.STATUS_UPDATE_DATA_LOSS, data.length >= 5
                        ? ((data[1] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF) : 0);
                return;
            case 0x85:
                if (data[1] != 0) {
                    h(this, new OtaError(data[1], "device rejected the image"));
                    return;
                }
                state = IDLE;
                status(ABOta.STATUS_UPDATE_DATA_CHECK, 0);
                status(ABOta.STATUS_UPDATE_SUCCESS, 0);
                return;
            default:
        }
    }

    /** Ends the update with an error. */
    public static void h(OtaManager manager, OtaError error) {
        Logger.e(TAG, "ota error " + error.getCode() + ": " + error.getMessage());
        manager.state = manager.state >= STARTING ? READY : IDLE;
        manager.status(ABOta.STATUS_UPDATE_FAIL, error.getCode());
    }

    private void status(int status, int code) {
        if (listener != null) {
            listener.onStatusChanged(status, code);
        }
    }

    private void send(byte[] packet) {
        if (sender != null) {
            sender.sendData(packet);
        }
    }
}
