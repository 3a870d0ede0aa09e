/*
 * Returns a PlpVoicePlaybackHelper to its idle display when its current player finishes: sets
 * seekPending, clears paused, stops progress updates, and resets the time text and play button.
 * Completions from any other player are ignored.
 */
package com.jalrerio.yuanho.ui.plp;

import android.media.MediaPlayer;

public final class PlpVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlpVoicePlaybackHelper helper;

    public PlpVoiceCompletionListener(PlpVoicePlaybackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCompletion(MediaPlayer completedPlayer) {
        if (!helper.canPlay() || completedPlayer != helper.player) {
            return;
        }

        helper.seekPending = true;
        helper.paused = false;
        helper.handler.removeCallbacks(helper.progressUpdater);
        helper.updateTimeText(0, 0);
        helper.updatePlayButton(false);
    }
}
