package com.jalrerio.yuanho.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrerio.yuanho.util.FrequencyUtil;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

/**
 * How a control screen's commands become a saved frequency: commands in order, each step's
 * length in ms once the next command arrives, repeats merged, nothing kept while no screen records.
 */
public class FrequencyRecordingTest {
    private final FrequencyUtil recorder = FrequencyUtil.getInstance();

    @After
    public void stopRecording() {
        recorder.recording = false;
        recorder.running = false;
        recorder.enabled = false;
        recorder.frequencies.clear();
        recorder.durations.clear();
    }

    @Test
    public void stepsGetTheTimeUntilTheNextCommand() {
        recorder.start();
        recorder.record("11", 1_000);
        recorder.record("15", 2_500);
        recorder.record("15", 3_000);
        recorder.record(" 00 ", 4_000);

        assertEquals(Arrays.asList("11", "15", "00"), recorder.frequencies);
        // "15" lasted from 2500 to 4000; the repeat at 3000 did not start a new step
        assertEquals(Arrays.asList("1500", "1500"), recorder.durations);
        assertEquals(recorder.frequencies, recorder.frequencyList);
        assertEquals(recorder.durations, recorder.durationList);
    }

    @Test
    public void nothingIsKeptWhileNoScreenRecords() {
        recorder.start();
        recorder.recording = false;
        recorder.record("11", 1_000);
        recorder.record("12", 1_500);
        assertTrue(recorder.frequencies.isEmpty());

        // the voice screen's flag alone switches recording on again; empty commands never count
        recorder.running = true;
        recorder.record("", 1_000);
        recorder.record("13", 2_000);
        assertEquals(Arrays.asList("13"), recorder.frequencies);
    }

    @Test
    public void startDropsThePreviousRecording() {
        recorder.start();
        recorder.record("11", 0);
        recorder.record("12", 500);
        recorder.start();
        assertTrue(recorder.frequencies.isEmpty());
        assertTrue(recorder.durations.isEmpty());
    }
}
