// Stand-in for the firmware update SDK's ABOta (com.galvozo.fota, not served): the app-facing
// engine. The work is done by its OtaManager (field otaManager, which the app reads by
// reflection); ABOta passes the app's calls on and holds the listener types and status codes.
// Packets go out through SendCallback.sendData (the app writes them to the device), answers come
// back through handleData, and the app calls nextRun once each write has gone out.
package com.galvozo.fota.abota;

import com.galvozo.fota.manager.OtaManager;

public class ABOta {
    /** Identified and version known; with data loaded, startOTA may follow. */
    public static final int STATUS_READY = 0;
    /** The device's answer to the start request; code UPDATE_START_UPDATABLE or an OtaError code. */
    public static final int STATUS_UPDATE_START = 1;
    /** code is the percentage sent so far. */
    public static final int STATUS_UPDATING = 2;
    /** code is the offset the device expected. */
    public static final int STATUS_UPDATE_DATA_LOSS = 3;
    public static final int STATUS_CALC_PROGRESS = 4;
    public static final int STATUS_UPDATE_DATA_CHECK = 5;
    public static final int STATUS_UPDATE_SUCCESS = 6;
    /** code is an OtaError code. */
    public static final int STATUS_UPDATE_FAIL = 7;

    public static final int UPDATE_START_UPDATABLE = 0;

    public interface EventListener {
        void onReceiveVersion(int version);

        void onReceiveChannel(boolean isLeft);

        void onReceiveTwsInfo(boolean isTws, boolean isConnected);

        void onStatusChanged(int status, int code);
    }

    public interface SendCallback {
        void sendData(byte[] data);
    }

    private final OtaManager otaManager = new OtaManager();

    public void setEventListener(EventListener listener) {
        otaManager.setEventListener(listener);
    }

    public void setSendCallback(SendCallback callback) {
        otaManager.setSendCallback(callback);
    }

    public void prepareToUpdate() {
        otaManager.prepare();
    }

    public void setOtaData(byte[] data) {
        otaManager.setData(data);
    }

    public void startOTA() {
        otaManager.start();
    }

    public boolean isUpdating() {
        return otaManager.isUpdating();
    }

    public void handleData(byte[] data) {
        otaManager.receive(data);
    }

    public void nextRun() {
        otaManager.sendNext();
    }
}
