/*
 * Turns the video view's play-state codes into changes on VideoLocalPlayActivity, reading and
 * writing its fields directly: loading indicator, play controls, userStarted, visualizer, the
 * microphone permission request and the progressTicker posted on mainHandler. Codes 1 and 6 show
 * loading and hide the controls. Codes 4 and 5 release the visualizer, send the stop signal and
 * show the controls. Codes 3 and 7 request the microphone, then schedule the visualizer or mark it
 * pending, and restart the ticker. Player-state changes are only logged.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.YhLog;

import xyz.doikki.videoplayer.player.BaseVideoView;

class VideoPlayStateListener implements BaseVideoView.OnStateChangeListener {
    /**
     * Every callback writes into this activity's public fields and handler, so it only ever acts
     * on the one instance given at construction.
     */
    public final VideoLocalPlayActivity activity;

    public VideoPlayStateListener(VideoLocalPlayActivity videoLocalPlayActivity) {
        this.activity = videoLocalPlayActivity;
    }

    @Override // xyz.doikki.videoplayer.player.BaseVideoView.OnStateChangeListener
    public final void onPlayStateChanged(int playState) {
        YhLog.logInfo("VideoLocalPlayActivity playState:" + playState);
        // Codes 1 and 6 skip every branch below and reach the loading path at the end of the
        // method.
        if (playState != 1 && playState != 6) {
            // State 5 keeps the ticker stopped and shows the final position. State 4 below also
            // stops the ticker.
            if (playState == 5) {
                this.activity.setLoadingVisible(false);
                this.activity.userStarted = false;
                if (this.activity.visualizer != null) {
                    this.activity.visualizer.release();
                }
                this.activity.sendStopSignal();
                this.activity.setPlayControlsVisible(true);
                VideoLocalPlayActivity.updateProgress(this.activity);
                return;
            }
            if (playState == 4) {
                this.activity.setLoadingVisible(false);
                this.activity.userStarted = false;
                if (this.activity.visualizer != null) {
                    this.activity.visualizer.release();
                }
                this.activity.sendStopSignal();
                this.activity.setPlayControlsVisible(true);
                this.activity.mainHandler.removeCallbacks(this.activity.progressTicker);
                return;
            }
            // States 3 and 7 fall through to the playing branch below.
            if (playState != 3) {
                if (playState != 7) {
                    // Code 2 draws the progress once, -1 and 0 only hide loading, and any other
                    // code changes nothing.
                    if (playState == 2) {
                        VideoLocalPlayActivity.updateProgress(this.activity);
                        return;
                    } else if (playState == -1 || playState == 0) {
                        this.activity.setLoadingVisible(false);
                        return;
                    } else {
                        return;
                    }
                }
            }
            this.activity.setLoadingVisible(false);
            this.activity.userStarted = true;
            // If requestPermissions returns true, the visualizer is scheduled at once. Otherwise
            // pendingResume lets onResume or permissionsAccess finish the start.
            if (this.activity.requestPermissions(30, this.activity.permissions, this.activity.getString(R.string.label_microphone_permissions_desc))) {
                this.activity.pendingResume = false;
                this.activity.scheduleUiRefresh();
            } else {
                this.activity.pendingResume = true;
            }
            // The controls hide and the ticker restarts whichever way the permission check went.
            this.activity.setPlayControlsVisible(false);
            // Removed before posting so repeated playing states never run two ticker loops.
            this.activity.mainHandler.removeCallbacks(this.activity.progressTicker);
            this.activity.mainHandler.post(this.activity.progressTicker);
            return;
        }
        this.activity.setLoadingVisible(true);
        this.activity.setPlayControlsVisible(false);
    }

    @Override // xyz.doikki.videoplayer.player.BaseVideoView.OnStateChangeListener
    public final void onPlayerStateChanged(int playerState) {
        // Nothing in the UI reacts to this code; it only reaches the log.
        YhLog.logInfo("VideoLocalPlayActivity playerState:" + playerState);
    }
}
