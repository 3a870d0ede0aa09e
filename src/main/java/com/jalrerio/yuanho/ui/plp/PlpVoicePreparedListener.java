/*
 * When the helper's current player is prepared, sets playing and keeps the player's duration only
 * if it is positive, so a 0 or -1 leaves the earlier durationMs. It then shows that duration and
 * calls start() when paused is set.
 */
package com.jalrerio.yuanho.ui.plp;

import android.media.MediaPlayer;

public final class PlpVoicePreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlpVoicePlaybackHelper helper;

    public PlpVoicePreparedListener(PlpVoicePlaybackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPrepared(MediaPlayer preparedPlayer) {
        if (!helper.canPlay() || preparedPlayer != helper.player) {
            return;
        }

        helper.playing = true;
        int duration = helper.player.getDuration();
        if (duration > 0) {
            helper.durationMs = duration;
        }
        helper.updateTimeText(helper.durationMs, 0);

        if (helper.paused) {
            helper.start();
        }
    }
}
