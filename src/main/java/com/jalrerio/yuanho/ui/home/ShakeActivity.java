/*
 * Ties an accelerometer listener, a main-looper Handler and the device link into one loop. The
 * sensor listener writes into the shared ShakeMotionTracker, onMessage reads and clears it, and
 * applyLevel turns the result into a BLE command that FrequencyUtil also records. The sensor and
 * polling run only between onResume and onPause. Recording reuses the same handler with message 1
 * and the state field, which setState mirrors into the buttons; FrequencyPresenter replies move it
 * to saved or back to idle. The "bleStatus" receiver lives from init to onDestroy.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityShakeBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 摇一摇: shaking the phone drives the devices. ShakeSensorListener keeps the strongest
 * accelerometer peak above its threshold; message 0 reads it every 200 ms, turns a shake of the last
 * 600 ms into a level 1 to 10 (17 m/s² gives 1, 40 and more give 10) and sends level + 10 to the
 * devices, or "00" once the shaking stops. What is sent can be recorded as a frequency (state 0
 * idle, 1 recording, 2 saving, 3 saved; "isPl" starts recording at once).
 */
public class ShakeActivity extends BaseActivity implements IBaseView {

    public ActivityShakeBinding binding;
    /**
     * Created with this page as its IBaseView, so its answers arrive in requestSuccess and
     * requestFail.
     */
    public FrequencyPresenter presenter;
    /** Message 0 polls the shake tracker, message 1 is the recording clock's tick. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);
    /**
     * Shared with ShakeSensorListener, which raises peakAcceleration and sets lastShakeTime;
     * onMessage reads both, resets the peak and counts shakes.
     */
    public final ShakeMotionTracker shakeMotionTracker = new ShakeMotionTracker();
    public SensorManager sensorManager;
    /**
     * Registered with the accelerometer in onResume and unregistered in onPause.
     */
    public ShakeSensorListener sensorListener;
    /** Shakes count only while the page is in front. */
    public boolean shakeEnabled;
    /**
     * Changed only through setState, so the buttons and status text stay in step with it.
     */
    public int state;
    public int recordSeconds;
    /**
     * Id from an addFrequency reply; null while nothing is saved or when the reply had no data.
     */
    public Integer patternId;
    public ArrayList<String> frequencyList = new ArrayList<>();
    public ArrayList<String> durationList = new ArrayList<>();
    public int level;
    /**
     * Last command actually sent; it starts empty, so level 0 sends nothing before the first
     * non-zero level.
     */
    public String lastCommand = "";
    /**
     * The lastShakeTime already counted: if no new sample crosses the threshold between polls, the
     * same shake adds only one to shakeCount.
     */
    public long lastCountedShake;
    public BleStatusReceiver bleStatusReceiver;

    /** Redraws the device line when a device connects or drops. */
    public final class BleStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new UiActionRunnable(ShakeActivity.this, 7));
        }
    }

    @Override
    public void initView() {
        binding = ActivityShakeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 20));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new FrequencyPresenter(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new ShakeSensorListener(this);
        // Each ShakeClickListener gets its own action number, one per button.
        binding.tvSave.setOnClickListener(new ShakeClickListener(this, 0));
        binding.tvMyPl.setOnClickListener(new ShakeClickListener(this, 1));
        binding.tvDelete.setOnClickListener(new ShakeClickListener(this, 2));
        binding.ivBack.setOnClickListener(new ShakeClickListener(this, 3));
        binding.ivRecord.setOnClickListener(new ShakeClickListener(this, 4));
        binding.tvRecordStart.setOnClickListener(new ShakeClickListener(this, 5));
        bleStatusReceiver = new BleStatusReceiver();
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, bleStatusReceiver, new IntentFilter("bleStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The labels are set to idle first; the isPl extra can then move straight to state 1.
        refreshUi();
        setState(0);
        // The session opened here is closed by finishSession in onDestroy.
        TrainingSessionTracker.startSession("shake");
        if (getIntent().getBooleanExtra("isPl", false)) {
            startRecording();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the first poll so the sensor listener accepts samples and onMessage keeps
        // rescheduling.
        shakeEnabled = true;
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // Without an accelerometer nothing is registered; polls then find a zero peak, and
                // applyLevel(0) sends nothing while lastCommand is empty.
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        // Removing first keeps a single poll chain when onResume runs again.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 200L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag and removing message 0 ends the poll chain; applyLevel(0) then sends
        // "00" if a level was the last command.
        shakeEnabled = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        handler.removeMessages(0);
        applyLevel(0);
    }

    @Override
    public void onDestroy() {
        if (bleStatusReceiver != null) {
            unregisterReceiver(bleStatusReceiver);
            bleStatusReceiver = null;
        }
        // Drops pending polls and clock ticks so none runs against the destroyed page.
        handler.removeCallbacksAndMessages(null);
        // An unsaved recording is ended by clearing FrequencyUtil's recording flag.
        if (state == 1) {
            FrequencyUtil.getInstance().recording = false;
        }
        TrainingSessionTracker.finishSession();
        super.onDestroy();
    }

    /**
     * Returning true marks every message as handled by this callback.
     */
    public final boolean onMessage(Message msg) {
        if (msg.what == 0) {
            long now = SystemClock.elapsedRealtime();
            int newLevel = 0;
            // A level needs a peak since the last poll and a last shake no more than 600 ms old.
            if (shakeMotionTracker.peakAcceleration > 0 && now - shakeMotionTracker.lastShakeTime <= 600L) {
                newLevel = levelFor(shakeMotionTracker.peakAcceleration);
                if (shakeMotionTracker.lastShakeTime != lastCountedShake) {
                    lastCountedShake = shakeMotionTracker.lastShakeTime;
                    shakeMotionTracker.shakeCount++;
                }
            }
            // Each poll starts a new peak, so the level follows how hard the phone is shaken now.
            shakeMotionTracker.peakAcceleration = 0;
            applyLevel(newLevel);
            if (shakeEnabled) {
                // Rescheduled only while enabled, so a poll that runs after onPause does not
                // restart the chain.
                handler.sendEmptyMessageDelayed(0, 200L);
            }
        } else if (msg.what == 1 && state == 1) {
            recordSeconds++;
            // For example, 75 seconds shows 01:15; Locale.US keeps the digits ASCII.
            binding.tvRecordStatus.setText(getString(R.string.label_classic_recording) + " " + String.format(Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        return true;
    }

    /** 17 m/s² (the shake threshold) gives level 1, every further 2.5 one more, 10 at most. */
    public static int levelFor(float peakAcceleration) {
        // Peak 22 gives (22 - 17) / 2.5 = 2, plus 1 = level 3; 17.5 gives 0 + 1 = 1; 45 gives 11 +
        // 1 = 12, capped at 10.
        return Math.max(1, Math.min(10, (int) ((peakAcceleration - 17f) / 2.5f) + 1));
    }

    /** Sends the level (only when it changes); level 0 sends "00" once after a non-zero one. */
    public final void applyLevel(int newLevel) {
        level = newLevel;
        String command;
        if (newLevel > 0) {
            // A special device always gets "20" whatever the level; others get "11" to "20" for
            // levels 1 to 10.
            command = Utils.isSpecialDevice() ? "20" : String.valueOf(newLevel + 10);
        } else {
            // With nothing sent yet or "00" already sent, lastCommand is kept, so the check below
            // sends nothing.
            command = lastCommand.isEmpty() || "00".equals(lastCommand) ? lastCommand : "00";
        }
        // Sending only on change keeps repeats out of both the devices and the recording.
        if (!command.isEmpty() && !command.equals(lastCommand)) {
            BleUtils.sendToAllDevices(command);
            FrequencyUtil.getInstance().record(command);
            lastCommand = command;
        }
        // The labels update on every poll, even when no command goes out.
        binding.tvLevel.setText(String.valueOf(newLevel));
        binding.tvShakeCount.setText(String.valueOf(shakeMotionTracker.shakeCount));
    }

    /** Starts recording what is sent (state 1). */
    public final void startRecording() {
        // The first clock tick comes one second after capturing starts.
        FrequencyUtil.getInstance().start();
        recordSeconds = 0;
        patternId = null;
        setState(1);
        // Removing message 1 first keeps one tick chain if recording restarts.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    /** Drops the recording and its saved id (state 0). */
    public final void resetState() {
        handler.removeMessages(1);
        FrequencyUtil.getInstance().recording = false;
        patternId = null;
        recordSeconds = 0;
        setState(0);
    }

    /** Shows the buttons of a recording state. */
    public final void setState(int newState) {
        state = newState;
        // Start shows when idle or saved, save only while recording, delete and my-list only when
        // saved; state 2 hides all four.
        binding.tvRecordStart.setVisibility(newState == 0 || newState == 3 ? View.VISIBLE : View.GONE);
        binding.tvSave.setVisibility(newState == 1 ? View.VISIBLE : View.GONE);
        binding.tvDelete.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        binding.tvMyPl.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        // State 1 reads recording, 2 saving and any other non-zero state saved; state 0 shows an
        // empty status.
        int status = newState == 1 ? R.string.label_classic_recording : newState == 2 ? R.string.label_classic_saving : R.string.label_classic_saved;
        binding.tvRecordStatus.setText(newState == 0 ? "" : getString(status));
    }

    /** Shows whether a device is connected. */
    public final void refreshUi() {
        // Connected means at least one selected device.
        binding.tvDeviceState.setText(BleUtils.getSelectedDevices().isEmpty() ? R.string.label_home_device_unconnected : R.string.label_home_device_connected);
    }

    @Override
    public void requestSuccess(Object result) {
        // Replies that are not a FrequencyResult are ignored.
        if (!(result instanceof FrequencyResult)) {
            return;
        }
        FrequencyResult frequencyResult = (FrequencyResult) result;
        if ("addFrequency".equals(frequencyResult.getFunctionName())) {
            // A reply without data still moves to saved, with a null id.
            patternId = frequencyResult.getData() != null ? frequencyResult.getData().getId() : null;
            setState(3);
        } else if ("delFrequency".equals(frequencyResult.getFunctionName())) {
            // After a delete the page returns to idle, ready to record again.
            resetState();
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed save keeps nothing: the page goes back to idle.
        if (state == 2) {
            resetState();
        }
        // The message is shown for every failure, whatever the state.
        ToastUtils.show2(message, 1);
    }
}
