/*
 * Captures microphone audio as 16 kHz mono 16-bit PCM on a background thread named
 * AiVoicePcmStreamer and hands that thread the WebSocket client. The activity changes the volatile
 * flags from the main thread while capture runs. start() always calls stop() before it launches a
 * new AiVoicePcmCaptureTask, and stop() tears down the thread, the recorder and the effects. Gain,
 * noise and echo effects live in static fields, so there is a single set across all instances.
 * Capture errors are logged and then posted to the main-thread handler.
 */
package com.jalrerio.yuanho.ui.ai;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrerio.yuanho.util.YhLog;

import java.io.ByteArrayOutputStream;

/**
 * 麦克风 16kHz 单声道 PCM，默认持续上行到 WebSocket。
 */
public class AiVoicePcmStreamer {

    private static final String TAG = "aiVoiceCall";

    public interface Callback {
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public Callback callback;

    /**
     * volatile because the main thread writes these while the capture thread is running.
     */
    public volatile boolean running;
    public volatile boolean sending = true;
    public volatile boolean started = true;
    public volatile boolean paused = false;
    public volatile boolean micMuted = false;
    public Thread uplinkThread;
    public volatile AiVoiceWebSocketClient webSocketClient;
    public AudioRecord audioRecord;
    public long lastVolumeLogTime;
    public ByteArrayOutputStream pcmBuffer;
    public int recentPeak;
    public int audioSource = -1;

    public AiVoicePcmStreamer(AiVoiceCallActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Static, so an enableAudioEffects call from any instance first releases the previous set.
     */
    private static AudioEffect gainEffect;
    private static AudioEffect noiseEffect;
    private static AudioEffect echoEffect;

    /**
     * Inside the lock the fields are nulled before the effects are released, so a second call
     * finds nothing left to release.
     */
    private static synchronized void releaseEffects() {
        AudioEffect[] effects = {gainEffect, noiseEffect, echoEffect};
        gainEffect = null;
        noiseEffect = null;
        echoEffect = null;
        for (AudioEffect effect : effects) {
            if (effect != null) {
                effect.release();
            }
        }
    }

    /**
     * Each effect is created only when the device reports it as available, and create may return
     * null; an exception is logged under audioFx and skips the effects after it.
     */
    public static void enableAudioEffects(int sessionId) {
        try {
            releaseEffects();
            if (AutomaticGainControl.isAvailable()) {
                AudioEffect agc = AutomaticGainControl.create(sessionId);
                gainEffect = agc;
                if (agc != null) {
                    agc.setEnabled(true);
                }
            }
            if (NoiseSuppressor.isAvailable()) {
                AudioEffect ns = NoiseSuppressor.create(sessionId);
                noiseEffect = ns;
                if (ns != null) {
                    ns.setEnabled(true);
                }
            }
            if (AcousticEchoCanceler.isAvailable()) {
                AudioEffect aec = AcousticEchoCanceler.create(sessionId);
                echoEffect = aec;
                if (aec != null) {
                    aec.setEnabled(true);
                }
            }
        } catch (Exception e) {
            AiVoiceCallLog.logError("audioFx", e.getMessage());
        }
    }

    public final void start(AiVoiceWebSocketClient wsClient) {
        // stop() runs first, so calling start again never leaves two capture threads or two
        // recorders.
        stop();
        webSocketClient = wsClient;
        sending = true;
        started = true;
        running = true;
        uplinkThread = new Thread(new AiVoicePcmCaptureTask(this, 2), "AiVoicePcmStreamer");
        uplinkThread.start();
    }

    public final void stop() {
        // The thread is interrupted and then joined for at most 800 ms, which bounds how long the
        // caller waits; an interrupted join restores the interrupt flag, and after the join the
        // recorder and effects are released.
        running = false;
        Thread thread = uplinkThread;
        uplinkThread = null;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(800);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        releaseRecord();
        webSocketClient = null;
        pcmBuffer = null;
    }

    public final AudioRecord createAudioRecord(int bufferSize) {
        // Tries VOICE_RECOGNITION, then MIC, then DEFAULT. The first record that reaches
        // STATE_INITIALIZED is returned and its source is stored in audioSource; records that fail
        // to initialize are released, and exceptions are logged before the next source is tried.
        // If every source fails the method returns null and audioSource is left unchanged,
        // initially -1.
        int[] sources = {
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT
        };
        for (int source : sources) {
            try {
                AudioRecord record = new AudioRecord(
                    source,
                    16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize
                );
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioSource = source;
                    return record;
                }
                record.release();
            } catch (Exception e) {
                AiVoiceCallLog.logError("createAudioRecord", "source " + source + " " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Logs at most once every 3000 ms; recentPeak holds the value from the previous log. For
     * example, the first call with peak 500 logs recentPeak=0 and then stores 500, and calls
     * within the next 3 s neither log nor update it.
     */
    public final void volumeLog(int peak) {
        long now = System.currentTimeMillis();
        if (now - lastVolumeLogTime >= 3000L) {
            lastVolumeLogTime = now;
            YhLog.logInfo("接口 tag:" + TAG + "，麦克风音量，peak=" + peak + " recentPeak="+recentPeak);
            recentPeak = peak;
        }
    }

    public final void logWaiting(AiVoiceWebSocketClient client) {
        long now = System.currentTimeMillis();
        // 上行等待的诊断日志，每 3s 最多输出一次。
        if (now - lastWaitLogTime >= 3000L) {
            lastWaitLogTime = now;
            boolean connectedReady = client != null && client.connected;
            boolean uplinkAllowed = started && sending;
            YhLog.logInfo(
                    "接口 tag:"
                            + TAG
                            + "，PCM等待中，callActive="
                            +connectedReady+" streaming="+uplinkAllowed
            );
        }
    }

    public long lastWaitLogTime;

    /**
     * Posting through handler makes the follow-up task run on the main thread, whichever thread
     * reported the error.
     */
    public final void onCaptureError(String msg) {
        YhLog.logInfo(("接口 tag:" + TAG + "，麦克风采集失败：").concat(msg));
        AiResultDispatchTask task = new AiResultDispatchTask(
            0, msg, this
        );
        handler.post(task);
    }

    public final void savePcmDebug() {
        // Nothing is saved when no PCM has been collected.
        if (pcmBuffer == null || pcmBuffer.size() <= 0) {
            return;
        }
        byte[] pcm = pcmBuffer.toByteArray();
        String label = "uplink_pcm";
        AiVoiceCallLog.saveDebugAudio(context, label, ".pcm", pcm);
    }

    public final void releaseRecord() {
        // Effects are released even when there is no recorder; errors from stop() are ignored so
        // that release() still runs.
        releaseEffects();
        if (audioRecord == null) {
            return;
        }
        try {
            audioRecord.stop();
        } catch (Exception ignored) {
        }
        audioRecord.release();
        audioRecord = null;
    }
}
