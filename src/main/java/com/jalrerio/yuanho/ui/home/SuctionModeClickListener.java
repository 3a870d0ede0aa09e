package com.jalrerio.yuanho.ui.home;

import android.os.Handler;
import android.view.View;

import com.jalrerio.yuanho.ble.BleUtils;

/**
 * Click handlers for {@link SuctionModeActivity}, chosen by action.
 */
public final class SuctionModeClickListener implements android.view.View.OnClickListener {
    /**
     * Action 0 closes the screen, and any other value stops the running session and resets its
     * state.
     */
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
                SuctionModeActivity tmp = this.activity;
                tmp.finish();
                break;
            default:
                SuctionModeActivity suctionModeActivity = this.activity;
                suctionModeActivity.active = false;
                suctionModeActivity.idleMode = false;
                suctionModeActivity.touchIndex = -1;
                Handler handler = suctionModeActivity.timerHandler;
                // Pending timer messages 1 and 2 are removed so they cannot fire after the state
                // below is reset.
                handler.removeMessages(1);
                handler.removeMessages(2);
                BleUtils.sendCommand(null, 2, "23");
                suctionModeActivity.resetState();
                break;
        }
    }
}
