/*
 * Handles clicks on the local video player screen, with the action code from the constructor
 * choosing the effect: back, a fullscreen toggle, a play toggle, or a tap on the video itself.
 * Fullscreen is tracked in the activity's fullscreen field, which is kept in step with the
 * requested orientation and with applyOrientation.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.databinding.ActivityVideoLocalPlayBinding;

public final class VideoLocalPlayClickListener implements android.view.View.OnClickListener {
    // Selects which of the activity's views this listener serves
    public final int action;
    public final VideoLocalPlayActivity activity;

    public VideoLocalPlayClickListener(VideoLocalPlayActivity videoLocalPlayActivity, int action) {
        this.action = action;
        this.activity = videoLocalPlayActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Back leaves fullscreen first and returns to portrait (orientation 1); it only
                // finishes the activity when not in fullscreen.
                if (activity.fullscreen) {
                    activity.fullscreen = false;
                    activity.setRequestedOrientation(1);
                    activity.applyOrientation(false);
                    return;
                }
                activity.finish();
                return;
            case 1:
                if (activity.fullscreen) {
                    activity.fullscreen = false;
                    activity.setRequestedOrientation(1);
                    activity.applyOrientation(false);
                    return;
                }
                activity.fullscreen = true;
                // Entering fullscreen requests orientation 6, sensor landscape, and the field is
                // set before applyOrientation is called.
                activity.setRequestedOrientation(6);
                activity.applyOrientation(true);
                return;
            case 2:
                int i = VideoLocalPlayActivity.defaultCode;
                activity.togglePlayback();
                return;
            default:
                // A tap on the video pauses it while it is playing; when it is stopped, it resumes
                // only if the play overlay is visible (0 is VISIBLE), and otherwise the tap is
                // ignored.
                boolean playing = activity.binding.videoView.isPlaying();
                ActivityVideoLocalPlayBinding binding = activity.binding;
                if (playing) {
                    binding.videoView.pause();
                    return;
                } else if (binding.playOverlay.getVisibility() != 0) {
                    return;
                } else {
                    activity.togglePlayback();
                    return;
                }
        }
    }
}
