package com.jalrerio.yuanho.util;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a control screen sends to the device as a frequency ("pl"): the commands in order
 * (frequencies) and how long each one lasted in milliseconds (durations). A step's duration is
 * known when the next different command arrives, so durations holds one entry less than
 * frequencies while the last step is still running; FrequencyPlayer gives that last step its
 * default length. A command equal to the previous one only extends the current step.
 *
 * The screens switch recording on and off through their own flag (recording for the control,
 * music, shake and swipe screens, running for voice control, enabled for video play); commands
 * are kept while any of them is on. frequencyList and durationList are the same lists as
 * frequencies and durations. The record methods (record, recordCommand, addCommand,
 * addFrequency, send) all do the same.
 */
public class FrequencyUtil {
    private static FrequencyUtil instance;

    public volatile boolean recording;
    public volatile boolean running;
    public volatile boolean enabled;
    public final ArrayList<String> frequencies = new ArrayList<>();
    public final ArrayList<String> durations = new ArrayList<>();
    public final List<String> frequencyList = frequencies;
    public final List<String> durationList = durations;
    private long stepStart;

    public static synchronized FrequencyUtil getInstance() {
        if (instance == null) {
            instance = new FrequencyUtil();
        }
        return instance;
    }

    /**
     * Drops what was recorded and starts a new recording.
     */
    public synchronized void start() {
        frequencies.clear();
        durations.clear();
        recording = true;
    }

    public void record(String command) {
        record(command, SystemClock.elapsedRealtime());
    }

    /**
     * Adds command at time now (ms); nothing while no recording flag is on or for an empty
     * command.
     */
    public synchronized void record(String command, long now) {
        if (!(recording || running || enabled) || TextUtils.isEmpty(command)) {
            return;
        }
        String cmd = command.trim();
        if (!frequencies.isEmpty()) {
            if (cmd.equals(frequencies.get(frequencies.size() - 1))) {
                return;
            }
            durations.add(String.valueOf(Math.max(0, now - stepStart)));
        }
        frequencies.add(cmd);
        stepStart = now;
    }

    public void recordCommand(String command) {
        record(command);
    }

    public void addCommand(String command) {
        record(command);
    }

    public void addFrequency(String command) {
        record(command);
    }

    public void send(String command) {
        record(command);
    }
}
