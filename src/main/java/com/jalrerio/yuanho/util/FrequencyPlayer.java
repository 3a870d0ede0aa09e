package com.jalrerio.yuanho.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.ble.BleUtils;

import java.util.ArrayList;

/**
 * Plays a frequency on the devices: each command (from the comma separated frequency string) is
 * sent and held for its duration (from the comma separated frequency_duration string, in ms),
 * then the next follows; at the end "00" stops the devices. A step without a usable duration
 * lasts DEFAULT_STEP_MS.
 *
 * totalDuration is the whole length in ms (duration and durationMs hold the same). index is the
 * next step to send and elapsed the ms played before it; the listener hears the progress about
 * ten times a second and the state changes.
 */
public class FrequencyPlayer {
    public static final int DEFAULT_STEP_MS = 1000;
    private static final int PROGRESS_INTERVAL_MS = 100;

    public interface Listener {
        void onProgress(int elapsedMs, int totalMs);

        void onStateChanged(boolean playing);
    }

    public final ArrayList<String> commands = new ArrayList<>();
    public final ArrayList<Integer> stepDurations = new ArrayList<>();
    public int totalDuration;
    public int duration;
    public int durationMs;
    public boolean playing;
    public int index;
    public int elapsed;
    public Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private long stepStartedAt;
    public final Runnable stepRunnable = this::playStep;
    public final Runnable progressRunnable = this::tick;

    /**
     * Reads a frequency; an empty one gives no steps and a length of 0. Playback stops first.
     */
    public void load(String frequency, String frequencyDuration) {
        stop();
        commands.clear();
        stepDurations.clear();
        index = 0;
        elapsed = 0;
        if (!TextUtils.isEmpty(frequency)) {
            String[] parts = frequency.split(",");
            String[] times = TextUtils.isEmpty(frequencyDuration) ? new String[0] : frequencyDuration.split(",");
            for (int i = 0; i < parts.length; i++) {
                String cmd = parts[i].trim();
                if (cmd.isEmpty()) {
                    continue;
                }
                int ms = DEFAULT_STEP_MS;
                if (i < times.length) {
                    try {
                        ms = Integer.parseInt(times[i].trim());
                    } catch (NumberFormatException ignored) {
                        // keeps the default length
                    }
                    if (ms <= 0) {
                        ms = DEFAULT_STEP_MS;
                    }
                }
                commands.add(cmd);
                stepDurations.add(ms);
            }
        }
        int total = 0;
        for (int ms : stepDurations) {
            total += ms;
        }
        totalDuration = duration = durationMs = total;
    }

    /**
     * Plays from index (the start, or where stop left it); nothing without steps.
     */
    public void start() {
        if (playing || commands.isEmpty()) {
            return;
        }
        if (index >= commands.size()) {
            index = 0;
            elapsed = 0;
        }
        playing = true;
        notifyState();
        handler.post(stepRunnable);
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
    }

    /**
     * Pauses before the next step and stops the devices.
     */
    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(stepRunnable);
        handler.removeCallbacks(progressRunnable);
        BleUtils.sendToAllDevices("00");
        notifyState();
    }

    public void updateDisplay(int elapsedMs) {
        if (listener != null) {
            listener.onProgress(Math.max(0, Math.min(elapsedMs, totalDuration)), totalDuration);
        }
    }

    private void playStep() {
        if (!playing) {
            return;
        }
        if (index >= commands.size()) {
            playing = false;
            handler.removeCallbacks(progressRunnable);
            elapsed = totalDuration;
            BleUtils.sendToAllDevices("00");
            updateDisplay(totalDuration);
            notifyState();
            return;
        }
        if (index > 0 && stepStartedAt > 0) {
            elapsed += stepDurations.get(index - 1);
        }
        BleUtils.sendToAllDevices(commands.get(index));
        stepStartedAt = System.currentTimeMillis();
        int hold = stepDurations.get(index);
        index++;
        handler.postDelayed(stepRunnable, hold);
    }

    private void tick() {
        if (!playing) {
            return;
        }
        long inStep = stepStartedAt > 0 ? System.currentTimeMillis() - stepStartedAt : 0;
        updateDisplay((int) (elapsed + inStep));
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
    }

    private void notifyState() {
        if (listener != null) {
            listener.onStateChanged(playing);
        }
    }

    /**
     * How strong a command is, 0 to 100, for drawing a frequency: "00" is 0; levels 1 to 10 are
     * sent as 01..10 or, for intensity commands, as 11..20 (both give level * 10); higher codes
     * are full strength. A hex command (e.g. "A5 0F") counts by its last byte out of 255;
     * anything else is 0.
     */
    public static float getProgressFromCommand(String command) {
        if (command == null) {
            return 0f;
        }
        String cmd = command.replace(" ", "").trim();
        if (cmd.isEmpty()) {
            return 0f;
        }
        if (Utils.isAllDigits(cmd)) {
            int n;
            try {
                n = Integer.parseInt(cmd);
            } catch (NumberFormatException e) {
                return 100f;
            }
            if (n <= 0) {
                return 0f;
            }
            if (n <= 10) {
                return n * 10f;
            }
            if (n <= 20) {
                return (n - 10) * 10f;
            }
            return 100f;
        }
        String last = cmd.length() >= 2 ? cmd.substring(cmd.length() - 2) : cmd;
        try {
            return Integer.parseInt(last, 16) * 100f / 255f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
