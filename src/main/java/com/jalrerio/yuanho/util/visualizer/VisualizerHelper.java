package com.jalrerio.yuanho.util.visualizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.Visualizer;
import android.os.Build;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.YhLog;

/**
 * Listens to a playing audio session and reports its loudness as "MUSIC_VALUE" broadcasts (extra
 * "value", 0 to 100) about ten times a second, so a screen can turn the sound into device
 * commands (see toLevel). Needs the microphone permission.
 */
public class VisualizerHelper {
    public static final String ACTION_MUSIC_VALUE = "MUSIC_VALUE";
    public static final String EXTRA_VALUE = "value";

    private Visualizer visualizer;

    /**
     * Starts listening to the session; false when the system refuses (no permission, bad session).
     * A previous session is released first.
     */
    public boolean attach(int audioSessionId) {
        release();
        try {
            Visualizer v = new Visualizer(audioSessionId);
            v.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            int rate = Math.min(Visualizer.getMaxCaptureRate(), 10000);
            v.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                    Intent intent = new Intent(ACTION_MUSIC_VALUE);
                    intent.setPackage(FrApplication.instance.getPackageName());
                    intent.putExtra(EXTRA_VALUE, loudness(waveform));
                    FrApplication.instance.sendBroadcast(intent);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                }
            }, rate, true, false);
            v.setEnabled(true);
            visualizer = v;
            return true;
        } catch (RuntimeException e) {
            YhLog.logInfo("VisualizerHelper attach failed: " + e.getMessage());
            return false;
        }
    }

    public void release() {
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
                visualizer.release();
            } catch (RuntimeException ignored) {
            }
            visualizer = null;
        }
    }

    /**
     * Loudness of an 8-bit unsigned waveform (silence is 128): its RMS deviation on a 0 to 100
     * scale.
     */
    public static int loudness(byte[] waveform) {
        if (waveform == null || waveform.length == 0) {
            return 0;
        }
        double sum = 0;
        for (byte b : waveform) {
            int deviation = (b & 0xFF) - 128;
            sum += deviation * deviation;
        }
        double rms = Math.sqrt(sum / waveform.length);
        return (int) Math.min(100, Math.round(rms * 100 / 128));
    }

    /**
     * A loudness value as a device level: 0 for silence or an unknown value (below 1), else 1 to
     * 10, one level per started ten (1..10 gives 1, 91..100 gives 10).
     */
    public static int toLevel(int value) {
        if (value <= 0) {
            return 0;
        }
        return Math.min(10, (value + 9) / 10);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_MUSIC_VALUE);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
