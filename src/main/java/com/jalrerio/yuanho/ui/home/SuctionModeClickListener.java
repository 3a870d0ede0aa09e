/*
 * Handles the suction mode screen's buttons. Action 0 closes the screen, and any other action
 * stops the running mode and calls resetState.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;
import android.view.View;

import com.jalrerio.yuanho.ble.BleUtils;

/**
 * Click handlers for {@link SuctionModeActivity}, chosen by action.
 */
public final class SuctionModeClickListener implements android.view.View.OnClickListener {
    private final int action;
    private final SuctionModeActivity activity;

    public SuctionModeClickListener(SuctionModeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.active = false;
                activity.idleMode = false;
                activity.touchIndex = -1;
                Handler handler = activity.timerHandler;
                // Timer messages 1 and 2 are removed after the flags are cleared, so no message
                // queued before the click is delivered once the mode is stopped.
                handler.removeMessages(1);
                handler.removeMessages(2);
                // The stop command is sent with a null device, type 2 and payload "23" before
                // resetState runs.
                BleUtils.sendCommand(null, 2, "23");
                activity.resetState();
                break;
        }
    }
}
