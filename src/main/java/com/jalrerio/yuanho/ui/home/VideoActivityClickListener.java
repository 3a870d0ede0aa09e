/*
 * Handles every click on the video screen, with the action code from the constructor choosing the
 * effect: closing the screen, opening mode recording, picking a video, or playing either the
 * chosen local video or the online URL.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.util.IntentUtils;

public final class VideoActivityClickListener implements android.view.View.OnClickListener {
    // Selects which of the activity's views this listener serves
    public final int action;
    public final VideoActivity activity;

    public VideoActivityClickListener(VideoActivity videoActivity, int action) {
        this.action = action;
        this.activity = videoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.finish();
                break;
            case 1:
                IntentUtils.startActivity(activity, ModeRecordActivity.class);
                break;
            case 2:
                activity.pickVideo();
                break;
            case 3:
                // With no local video chosen there is nothing to play, so the tap falls back to
                // picking a video.
                if (TextUtils.isEmpty(activity.localVideoPath)) {
                    activity.pickVideo();
                } else {
                    activity.playLocalVideo();
                }
                break;
            case 4:
                // Makes the same choice as action 3: play the local video when a path is set,
                // otherwise open the picker.
                if (TextUtils.isEmpty(activity.localVideoPath)) {
                    activity.pickVideo();
                } else {
                    activity.playLocalVideo();
                }
                break;
            default:
                // Any code above 4 plays the online URL.
                activity.playOnlineUrl();
                break;
        }
    }
}
