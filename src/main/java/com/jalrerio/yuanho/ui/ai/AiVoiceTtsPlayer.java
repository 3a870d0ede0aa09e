/*
 * Plays TTS audio files from a first-in, first-out queue one at a time, with a fresh MediaPlayer
 * for each file. playNext takes the head of the queue, reaches the activity through the listener
 * to drive the reply wave, and hands the current file to the completion and error listeners. A
 * file that fails to load is deleted and playback moves on. stopPlayback halts the player, empties
 * the queue and resets the wave.
 */
package com.jalrerio.yuanho.ui.ai;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalrerio.yuanho.util.YhLog;

import java.io.File;
import java.util.LinkedList;

/**
 * 顺序播放 TTS 音频文件队列。
 */
public class AiVoiceTtsPlayer {

    public interface PlaybackListener {
    }

    public final Context context;
    /**
     * playNext polls from the head, so files play in the order they were added.
     */
    public final LinkedList<File> queue = new LinkedList<>();
    public PlaybackListener listener;

    public MediaPlayer mediaPlayer;
    /**
     * Set true when a file is taken, and false when the queue is empty or playback is stopped.
     */
    public boolean playing;
    private File currentFile;

    public AiVoiceTtsPlayer(AiVoiceCallActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * An empty queue ends playback and resets the wave. Otherwise the mic is paused before
     * playing. The listener must be an AiVoiceCallPlaybackListener, or the casts throw.
     */
    public final void playNext() {
        File file = queue.poll();
        if (file == null) {
            playing = false;
            if (listener != null) {
                AiVoiceCallActivity.stopPlayAnimation(((AiVoiceCallPlaybackListener) listener).activity.binding.ivReplyWave);
            }
            return;
        }
        playing = true;
        currentFile = file;
        if (listener != null) {
            AiVoiceCallActivity activity = ((AiVoiceCallPlaybackListener) listener).activity;
            AiVoiceCallActivity.pauseMic(activity);
            AiVoiceCallActivity.startPlayAnimation(activity.binding.ivReplyWave);
        }

        YhLog.logInfo("接口 tag:aiVoiceCall，TTS播放，path=" + file.getAbsolutePath());

        try {
            // The previous player is stopped and released before a new one is built, so at most
            // one MediaPlayer is held at a time.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception ignored) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(new AiVoiceTtsCompletionListener(this, file));
            mediaPlayer.setOnErrorListener(new AiVoiceTtsErrorListener(this, file));
            // prepare() is synchronous, so this call blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Each failure removes one file before the recursive retry, so the retries end once
            // the queue is empty.
            AiVoiceCallLog.logTtsError(e.getMessage());
            file.delete();
            playNext();
        }
    }

    public final void stopPlayback() {
        // The current file and files still queued are deleted here.
        synchronized (queue) {
            playing = false;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception ignored) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
                if (currentFile != null) {
                    currentFile.delete();
                    currentFile = null;
                }
            }

            while (!queue.isEmpty()) {
                File f = queue.poll();
                if (f != null) {
                    f.delete();
                }
            }
        }
        // The wave is reset outside the lock, and only while a listener is still attached.
        if (listener != null) {
            AiVoiceCallActivity.stopPlayAnimation(((AiVoiceCallPlaybackListener) listener).activity.binding.ivReplyWave);
        }
    }
}
