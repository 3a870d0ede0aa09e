/*
 * Connects the activity's seek bar to its video view: while the thumb is dragged the time label
 * follows it, the progress ticker is held off through the shared seeking flag, and on release the
 * player seeks and the ticker restarts.
 */
package com.jalrerio.yuanho.ui.home;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoLocalPlayActivity activity;

    public VideoSeekBarListener(VideoLocalPlayActivity videoLocalPlayActivity) {
        this.activity = videoLocalPlayActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || this.activity.binding == null) {
            return;
        }
        long duration = this.activity.binding.videoView.getDuration();
        if (duration <= 0) {
            return;
        }
        // Scales progress back to milliseconds; for example, progress 50 of max 100 on a 200000 ms
        // video gives 100000, shown as 1:40 / 3:20.
        long position = (progress * duration) / seekBar.getMax();
        this.activity.binding.tvTime.setText(VideoLocalPlayActivity.formatTime(position) + " / " + VideoLocalPlayActivity.formatTime(duration));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = true;
        this.activity.mainHandler.removeCallbacks(this.activity.progressTicker);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = false;
        long duration = this.activity.binding.videoView.getDuration();
        if (duration > 0) {
            int max = (int) ((float) (duration * seekBar.getProgress()) / seekBar.getMax());
            this.activity.binding.videoView.seekTo(max);
        }
        // Removes any queued tick before posting, so only one ticker chain runs.
        this.activity.mainHandler.removeCallbacks(this.activity.progressTicker);
        this.activity.mainHandler.post(this.activity.progressTicker);
    }
}
