package com.jalrerio.yuanho.ui.message;

import android.view.View;

/**
 * Buttons of VerifyCardHdActivity: actions 0 to 8 are back, hang up, mute, speaker, switch camera,
 * camera, report, first tab and second tab. Any other action closes.
 */
public final class VerifyCardHdClickListener implements View.OnClickListener {
    public final int action;
    public final VerifyCardHdActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VerifyCardHdActivity.onBackClick(this.activity, view);
                return;
            case 1:
                VerifyCardHdActivity.onHangUpClick(this.activity, view);
                return;
            case 2:
                VerifyCardHdActivity.onMuteClick(this.activity, view);
                return;
            case 3:
                VerifyCardHdActivity.onSpeakerClick(this.activity, view);
                return;
            case 4:
                VerifyCardHdActivity.onSwitchCameraClick(this.activity, view);
                return;
            case 5:
                VerifyCardHdActivity.onCameraClick(this.activity, view);
                return;
            case 6:
                VerifyCardHdActivity.onReportClick(this.activity, view);
                return;
            case 7:
                VerifyCardHdActivity.onFirstTabClick(this.activity, view);
                return;
            case 8:
                VerifyCardHdActivity.onSecondTabClick(this.activity, view);
                return;
            default:
                VerifyCardHdActivity.onCloseClick(this.activity, view);
                return;
        }
    }

    /**
     * Actions outside 0 to 8 fall through to close, so a new button needs its own case before default.
     */
    public VerifyCardHdClickListener(VerifyCardHdActivity verifyCardHdActivity, int action) {
        this.action = action;
        this.activity = verifyCardHdActivity;
    }
}
