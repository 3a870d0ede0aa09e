/*
 * Turns the video player's state numbers into control updates, progress polling and a single
 * play-click event on the post detail screen. It shares isPausedByLeave, isVideoPrepared and
 * userStartedPlayback with the activity: states 1, 2 and 4 set those flags, and a later state 3 or
 * 7 consumes them to decide whether to log.
 */
package com.jalrerio.yuanho.ui.share;

import android.os.Handler;

import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;

import xyz.doikki.videoplayer.player.BaseVideoView;

    class PostDetailVideoStateListener extends BaseVideoView.SimpleOnStateChangeListener {
        public final DynamicPostDetailActivity activity;

        public PostDetailVideoStateListener(DynamicPostDetailActivity dynamicPostDetailActivity) {
            activity = dynamicPostDetailActivity;
        }

        @Override // xyz.doikki.videoplayer.player.BaseVideoView.SimpleOnStateChangeListener
        public void onPlayStateChanged(int state) {
            Runnable runnable = activity.progressUpdater;
            Handler handler = activity.mainHandler;
            // While isPausedByLeave is set, these states do not mark a user start.
            if (state == 1 || state == 2) {
                if (!activity.isPausedByLeave) {
                    activity.userStartedPlayback = true;
                }
                activity.updateVideoControls(activity.userStartedPlayback);
                return;
            }
            if (state == 4) {
                if (!activity.isPausedByLeave) {
                    activity.isVideoPrepared = true;
                }
                // Progress polling stops and the position is drawn once more, so the bar shows
                // where playback stopped.
                handler.removeCallbacks(runnable);
                activity.updateVideoProgress();
                activity.updateVideoControls(false);
                return;
            }
            if (state == 5 || state == 0 || state == -1) {
                handler.removeCallbacks(runnable);
                activity.updateVideoProgress();
                activity.updateVideoControls(false);
                return;
            }
            // Any state other than those handled here is ignored.
            if (state != 6 && state != 3 && state != 7) {
                return;
            }
            if (state == 3 || state == 7) {
                activity.isVideoCoverHidden = true;
            }
            activity.updateVideoControls(true);
            if (state == 3) {
                // Removing before posting keeps a single progressUpdater loop when state 3
                // repeats.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }
            if (state == 6) {
                return;
            }
            // The first state 3 or 7 after isPausedByLeave clears both flags without logging.
            if (activity.isPausedByLeave) {
                activity.isPausedByLeave = false;
                activity.userStartedPlayback = false;
                return;
            }
            if (!activity.isVideoPrepared && !activity.userStartedPlayback) {
                return;
            }
            // Both flags are reset so each start is logged once; e.g. 4 then 3 logs, but a second
            // 3 on its own does not.
            activity.isVideoPrepared = false;
            activity.userStartedPlayback = false;
            if (activity.postBean != null) {
                HashMap<String, String> trackParams = new HashMap<>();
                trackParams.put("dynamic_id", String.valueOf(activity.postBean.getId()));
                UmengAnalytics.trackEvent(activity, "dynamic_video_play_click", trackParams);
            }
        }
    }
