/*
 * Passes errors from the helper's current player to onPlaybackError while canPlay() holds.
 * Returning true marks every error as handled, so MediaPlayer does not also call the completion
 * listener.
 */
package com.jalrerio.yuanho.ui.plp;

import android.media.MediaPlayer;

public final class PlpVoiceErrorListener implements MediaPlayer.OnErrorListener {
    public final PlpVoicePlaybackHelper helper;

    public PlpVoiceErrorListener(PlpVoicePlaybackHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onError(MediaPlayer failedPlayer, int what, int extra) {
        if (helper.canPlay() && failedPlayer == helper.player) {
            helper.onPlaybackError();
        }
        return true;
    }
}
