/*
 * Runs one of two tasks for the local video screen: code 0 sets the video container's height from
 * its width, and any other code starts the visualizer through VideoLocalPlayActivity's static
 * method.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.ViewGroup;

public final class VideoLocalPlayRunnable implements Runnable {
    // Selects which task this runnable performs
    public final int action;
    public final VideoLocalPlayActivity activity;

    public VideoLocalPlayRunnable(VideoLocalPlayActivity videoLocalPlayActivity, int action) {
        this.action = action;
        this.activity = videoLocalPlayActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                // Resizing is skipped in fullscreen, without a binding, or before the container
                // has been given a width.
                if (activity.binding != null && !activity.fullscreen) {
                    int width = activity.binding.videoContainer.getWidth();
                    if (width > 0) {
                        // Keep the container at a 375:211 aspect ratio
                        int round = Math.round((width * 211.0f) / 375.0f);
                        ViewGroup.LayoutParams layoutParams = activity.binding.videoContainer.getLayoutParams();
                        // Layout params are set only when the height actually changes, since each
                        // setLayoutParams call requests a new layout.
                        if (layoutParams.height != round) {
                            layoutParams.height = round;
                            activity.binding.videoContainer.setLayoutParams(layoutParams);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                VideoLocalPlayActivity.startVisualizer(this.activity);
                return;
        }
    }
}
