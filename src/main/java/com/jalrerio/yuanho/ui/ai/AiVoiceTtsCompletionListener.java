/*
 * Cleans up after a TTS track ends: deletes that track's file and, holding the player's queue lock
 * just as the enqueue path does, starts the next queued file.
 */
package com.jalrerio.yuanho.ui.ai;

import android.media.MediaPlayer;

import java.io.File;

public final class AiVoiceTtsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final File file;
    public final AiVoiceTtsPlayer player;

    public AiVoiceTtsCompletionListener(AiVoiceTtsPlayer aiVoiceTtsPlayer, File file) {
        this.player = aiVoiceTtsPlayer;
        this.file = file;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        file.delete();
        synchronized (player.queue) {
            player.playNext();
        }
    }
}
