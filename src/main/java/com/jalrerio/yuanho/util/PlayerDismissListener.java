package com.jalrerio.yuanho.util;

import android.content.DialogInterface;

import com.jalrerio.yuanho.ble.BleUtils;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final FrequencyPlayer player;
    public PlayerDismissListener(FrequencyPlayer player) {
        this.player = player;
    }

    /**
     * Stops playback so no queued step or progress callback runs after the dialog closes, then
     * sends "00" and drops the listener.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        FrequencyPlayer self = this.player;
        self.playing = false;
        self.handler.removeCallbacks(self.stepRunnable);
        self.handler.removeCallbacks(self.progressRunnable);
        BleUtils.sendToAllDevices("00");
        self.listener = null;
    }
}
