/*
 * Stops a FrequencyPlayer when a dialog is dismissed: it clears the playing flag, cancels the
 * queued step and progress runnables, passes "00" to BleUtils.sendToAllDevices and drops the
 * listener.
 */
package com.jalrerio.yuanho.util;

import android.content.DialogInterface;

import com.jalrerio.yuanho.ble.BleUtils;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final FrequencyPlayer player;
    public PlayerDismissListener(FrequencyPlayer player) {
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        player.playing = false;
        player.handler.removeCallbacks(player.stepRunnable);
        player.handler.removeCallbacks(player.progressRunnable);
        BleUtils.sendToAllDevices("00");
        player.listener = null;
    }
}
