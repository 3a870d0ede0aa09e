/*
 * Links the seek bar to the activity's video view. While the thumb is dragged, only the
 * current-time label follows it; the actual seek happens when the finger lifts. The listener
 * shares isSeeking, mainHandler and progressUpdater with the activity: it removes the updater when
 * a touch starts and posts it again on release, but only if the video is playing.
 */
package com.jalrerio.yuanho.ui.share;

import android.widget.SeekBar;

    class PostDetailSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final DynamicPostDetailActivity activity;

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && activity.binding != null) {
                long duration = activity.binding.videoView.getDuration();
                if (duration > 0) {
                    // The product is taken in long before dividing. For example, a duration of
                    // 60000 ms with progress 50 of max 100 gives 30000 ms.
                    long newPosition = (duration * progress) / seekBar.getMax();
                    activity.binding.videoControls.tvCurrentTime.setText(DynamicPostDetailActivity.formatDuration(newPosition));
                }
            }
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The periodic updater is stopped while dragging so it cannot overwrite the position
            // being dragged.
            activity.isSeeking = true;
            activity.mainHandler.removeCallbacks(activity.progressUpdater);
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStopTrackingTouch(SeekBar seekBar) {
            activity.isSeeking = false;
            long duration = activity.binding.videoView.getDuration();
            if (duration > 0) {
                // This is the same mapping as the label, done in float and cast to int, so release
                // lands where the label last pointed.
                int newPosition = (int) ((float) (duration * seekBar.getProgress()) / seekBar.getMax());
                activity.binding.videoView.seekTo(newPosition);
            }
            // Progress polling resumes only while the video is playing.
            if (activity.binding.videoView.isPlaying()) {
                // The updater is removed before posting so that only one copy is ever queued.
                activity.mainHandler.removeCallbacks(activity.progressUpdater);
                activity.mainHandler.post(activity.progressUpdater);
            }
        }

        public PostDetailSeekBarListener(DynamicPostDetailActivity dynamicPostDetailActivity) {
            activity = dynamicPostDetailActivity;
        }
    }
