package com.jalrerio.yuanho.tx.video;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.jalrerio.yuanho.tx.TUIKitConstants;
import com.jalrerio.yuanho.util.YhLog;

import java.io.File;

/**
 * The app's one audio player and recorder. One clip plays at a time: starting a clip stops the
 * one before. A recording stops by stopRecord or when its longest duration is reached.
 */
public class AudioPlayer {
    public static final AudioPlayer instance = new AudioPlayer();
    /** The same player under the names its callers use. */
    public static final AudioPlayer INSTANCE = instance;
    public static final AudioPlayer current = instance;

    /** Longest recording by default, in seconds. */
    public static final int MAX_RECORD_SECONDS = 60;
    /** Shortest recording that counts as successful, in ms. */
    public static final int MIN_RECORD_DURATION = 1000;

    /**
     * Told once when playback or recording ends: true when a clip played to its end or a recording
     * of at least MIN_RECORD_DURATION was saved, false when it was stopped, too short or failed.
     */
    public interface Callback {
        void onCompletion(Boolean success);
    }

    /**
     * Told when playback or recording starts (with the clip's duration in ms, 0 for a recording)
     * and when it ends, as Callback's success.
     */
    public interface PlayerCallback {
        void onStartPlayer(int duration);

        void onStopPlayer(boolean success);
    }

    public MediaPlayer mediaPlayer;
    public MediaRecorder mediaRecorder;
    /** Path of the last recording, under each of the names its callers read. */
    public String recordPath;
    public String recordFilePath;
    public String filePath;
    /** Duration of the last recording in ms. */
    public int duration;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback playCallback;
    private PlayerCallback playPlayerCallback;
    private Callback recordCallback;
    private PlayerCallback recordPlayerCallback;
    private long recordStartTime;
    private final Runnable recordTimeout = this::stopRecord;

    public void startRecord(Callback callback) {
        startRecord(callback, MAX_RECORD_SECONDS, ".m4a");
    }

    public void startRecord(PlayerCallback callback) {
        if (mediaRecorder != null) {
            stopRecord();
        }
        recordPlayerCallback = callback;
        startRecord((Callback) null, MAX_RECORD_SECONDS, ".m4a");
    }

    /**
     * Records from the microphone into a new file of the record folder with the given extension.
     * A failure to start ends the recording at once as unsuccessful.
     */
    public void startRecord(Callback callback, int maxSeconds, String extension) {
        stopPlay();
        if (mediaRecorder != null) {
            stopRecord();
        }
        recordCallback = callback;
        duration = 0;
        File dir = new File(TUIKitConstants.RECORD_DIR);
        dir.mkdirs();
        String path = new File(dir, System.currentTimeMillis() + extension).getAbsolutePath();
        recordPath = path;
        recordFilePath = path;
        filePath = path;
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordStartTime = System.currentTimeMillis();
            handler.postDelayed(recordTimeout, maxSeconds * 1000L);
            if (recordPlayerCallback != null) {
                recordPlayerCallback.onStartPlayer(0);
            }
        } catch (Exception e) {
            YhLog.logError("startRecord failed: " + e.getMessage());
            releaseRecorder();
            finishRecord(false);
        }
    }

    /**
     * Ends the running recording; nothing happens when none runs. The recording succeeds when it
     * lasted at least MIN_RECORD_DURATION.
     */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        handler.removeCallbacks(recordTimeout);
        duration = (int) (System.currentTimeMillis() - recordStartTime);
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            YhLog.logError("stopRecord failed: " + e.getMessage());
            stopped = false;
        }
        releaseRecorder();
        finishRecord(stopped && duration >= MIN_RECORD_DURATION);
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void finishRecord(boolean success) {
        Callback callback = recordCallback;
        PlayerCallback playerCallback = recordPlayerCallback;
        recordCallback = null;
        recordPlayerCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
        if (playerCallback != null) {
            playerCallback.onStopPlayer(success);
        }
    }

    public void play(String path, Callback callback) {
        startPlay(path, callback);
    }

    public void startPlay(String path, PlayerCallback callback) {
        startPlay(path, null, callback);
    }

    public void startPlay(String path, Callback callback) {
        startPlay(path, callback, null);
    }

    /**
     * Plays a file path or URL from its start. A clip that cannot be opened ends at once as
     * unsuccessful.
     */
    private void startPlay(String path, Callback callback, PlayerCallback playerCallback) {
        stopPlay();
        playCallback = callback;
        playPlayerCallback = playerCallback;
        try {
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> finishPlay(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                return true;
            });
            player.prepare();
            player.start();
            if (playerCallback != null) {
                playerCallback.onStartPlayer(player.getDuration());
            }
        } catch (Exception e) {
            YhLog.logError("startPlay failed: " + e.getMessage());
            finishPlay(false);
        }
    }

    private void finishPlay(boolean success) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
                // a player that never started cannot stop
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Callback callback = playCallback;
        PlayerCallback playerCallback = playPlayerCallback;
        playCallback = null;
        playPlayerCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
        if (playerCallback != null) {
            playerCallback.onStopPlayer(success);
        }
    }

    /** Stops the clip; its callback is told false. */
    public void stopPlay() {
        if (mediaPlayer != null || playCallback != null || playPlayerCallback != null) {
            finishPlay(false);
        }
    }

    public void stop() {
        stopPlay();
    }

    /** Holds the clip where it is; mediaPlayer.start() resumes it. */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void pausePlay() {
        pause();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** The playing clip's duration, or else the last recording's, in ms. */
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return duration;
    }

    /** The playing clip's position in ms; 0 when nothing plays. */
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Share of the playing clip already played, 0 to 1; 0 when nothing plays. */
    public float getProgress() {
        if (mediaPlayer == null || mediaPlayer.getDuration() <= 0) {
            return 0f;
        }
        return (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
    }
}
