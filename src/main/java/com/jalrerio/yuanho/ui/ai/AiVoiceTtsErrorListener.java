/*
 * Handles a TTS playback failure like a normal end: it logs what and extra, deletes the file, and
 * plays the next queued file under the queue lock.
 */
package com.jalrerio.yuanho.ui.ai;

import android.media.MediaPlayer;

import java.io.File;

public final class AiVoiceTtsErrorListener implements MediaPlayer.OnErrorListener {
    public final File file;
    public final AiVoiceTtsPlayer player;

    public AiVoiceTtsErrorListener(AiVoiceTtsPlayer aiVoiceTtsPlayer, File file) {
        this.player = aiVoiceTtsPlayer;
        this.file = file;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AiVoiceCallLog.logTtsError("what=" + what + " extra=" + extra);
        file.delete();
        synchronized (player.queue) {
            player.playNext();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
