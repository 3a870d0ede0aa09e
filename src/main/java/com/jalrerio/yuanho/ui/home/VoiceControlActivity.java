package com.jalrerio.yuanho.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityVoiceControlBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.TrainingSessionTracker;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.util.visualizer.VisualizerHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 声控模式: the microphone's loudness drives the devices. While the microphone is on, a reader
 * thread measures each 100 ms of sound (RMS of 16-bit PCM, 0 to 100) and message 0 hands it to the
 * main thread, where it becomes a level 1 to 10 (VisualizerHelper.toLevel) and level + 10 is sent,
 * or "00" once it is quiet again. What is sent can be recorded as a frequency (state 0 idle,
 * 1 recording, 2 saving, 3 saved; "isPl" starts recording at once).
 */
public class VoiceControlActivity extends BaseActivity implements IBaseView {

    public static final int SAMPLE_RATE = 16000;

    public ActivityVoiceControlBinding binding;
    public FrequencyPresenter presenter;
    /** Message 0 carries a loudness from the reader thread, message 1 is the recording clock's tick. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);
    public final String[] permissions = {Manifest.permission.RECORD_AUDIO};
    public int state;
    public int recordSeconds;
    public Integer playlistId;
    public ArrayList<String> frequencyList = new ArrayList<>();
    public ArrayList<String> durationList = new ArrayList<>();
    /** The microphone is on. */
    public volatile boolean recording;
    public AudioRecord audioRecord;
    public Thread readerThread;
    public int level;
    public String lastCommand = "";
    public BleStatusReceiver bleStatusReceiver;

    /** Redraws the device line when a device connects or drops. */
    public final class BleStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new UiActionRunnable(VoiceControlActivity.this, 8));
        }
    }

    @Override
    public void initView() {
        binding = ActivityVoiceControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 25));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new FrequencyPresenter(this);
        binding.tvSave.setOnClickListener(new VoiceControlClickListener(this, 0));
        binding.tvMyPl.setOnClickListener(new VoiceControlClickListener(this, 1));
        binding.tvDelete.setOnClickListener(new VoiceControlClickListener(this, 2));
        binding.ivBack.setOnClickListener(new VoiceControlClickListener(this, 3));
        binding.ivRecord.setOnClickListener(new VoiceControlClickListener(this, 4));
        binding.tvRecordStart.setOnClickListener(new VoiceControlClickListener(this, 5));
        binding.ivMic.setOnClickListener(new VoiceControlClickListener(this, 6));
        bleStatusReceiver = new BleStatusReceiver();
        ContextCompat.registerReceiver(this, bleStatusReceiver, new IntentFilter("bleStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);
        refreshUi();
        setState(0);
        updateMicState();
        TrainingSessionTracker.startSession("voice");
        if (getIntent().getBooleanExtra("isPl", false)) {
            startSession();
        }
    }

    @Override
    public void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // 30: the microphone was granted after the switch asked for it.
        if (requestCode == 30 && !recording) {
            startRecording();
        }
    }

    /** Turns the microphone on and starts reading it. */
    @SuppressLint("MissingPermission")
    public final void startRecording() {
        if (recording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // One read is 100 ms of sound.
        int samples = SAMPLE_RATE / 10;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, samples * 2));
            audioRecord.startRecording();
        } catch (Exception e) {
            YhLog.logError("voice control mic: " + e.getMessage());
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = null;
            ToastUtils.show2(getString(R.string.label_microphone_permissions_desc), 1);
            return;
        }
        recording = true;
        final AudioRecord record = audioRecord;
        readerThread = new Thread(() -> {
            short[] buffer = new short[samples];
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    handler.post(() -> {
                        if (audioRecord == record) {
                            stopRecording();
                        }
                    });
                    break; // the microphone failed: stop reading rather than spin
                }
                if (read == 0) {
                    continue;
                }
                // A reading waits for the main thread; newer ones are dropped until it is taken.
                if (!handler.hasMessages(0)) {
                    handler.obtainMessage(0, loudness(buffer, read), 0).sendToTarget();
                }
            }
        }, "voice-control-mic");
        readerThread.start();
        updateMicState();
    }

    /** Turns the microphone off and stops the devices. */
    public final void stopRecording() {
        recording = false;
        if (readerThread != null) {
            try {
                readerThread.join(500L);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            readerThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        handler.removeMessages(0);
        applyLevel(0);
        updateMicState();
    }

    /** RMS of 16-bit samples on a 0 to 100 scale (full scale is 100). */
    public static int loudness(short[] samples, int count) {
        if (count <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        double rms = Math.sqrt(sum / count);
        return (int) Math.min(100, Math.round(rms * 100 / 32768));
    }

    public final boolean onMessage(Message msg) {
        if (msg.what == 0) {
            if (recording) {
                applyLevel(VisualizerHelper.toLevel(msg.arg1));
            }
        } else if (msg.what == 1 && state == 1) {
            recordSeconds++;
            binding.tvRecordStatus.setText(getString(R.string.label_classic_recording) + " " + String.format(Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        return true;
    }

    /** Sends the level when it changes; level 0 sends "00" once after a non-zero one. */
    public final void applyLevel(int newLevel) {
        level = newLevel;
        String command;
        if (newLevel > 0) {
            command = Utils.isSpecialDevice() ? "20" : String.valueOf(newLevel + 10);
        } else {
            command = lastCommand.isEmpty() || "00".equals(lastCommand) ? lastCommand : "00";
        }
        if (!command.isEmpty() && !command.equals(lastCommand)) {
            BleUtils.sendToAllDevices(command);
            FrequencyUtil.getInstance().record(command);
            lastCommand = command;
        }
        binding.tvLevel.setText(String.valueOf(newLevel));
        binding.intensityView.setLevel(newLevel);
    }

    public final void updateMicState() {
        binding.ivMic.setImageResource(recording ? R.mipmap.ic_hdz_mkf_k : R.mipmap.ic_hdz_mkf_g);
        binding.tvMicState.setText(recording ? R.string.label_voice_mic_on : R.string.label_voice_mic_off);
    }

    /** Starts recording what is sent as a frequency (state 1). */
    public final void startSession() {
        FrequencyUtil util = FrequencyUtil.getInstance();
        util.start();
        // This screen's recording runs under the "running" flag, which the save button clears.
        util.recording = false;
        util.running = true;
        recordSeconds = 0;
        playlistId = null;
        setState(1);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    /** Drops the recording and its saved id (state 0). */
    public final void reset() {
        handler.removeMessages(1);
        FrequencyUtil.getInstance().running = false;
        playlistId = null;
        recordSeconds = 0;
        setState(0);
    }

    /** Shows the buttons of a recording state. */
    public final void setState(int newState) {
        state = newState;
        binding.tvRecordStart.setVisibility(newState == 0 || newState == 3 ? View.VISIBLE : View.GONE);
        binding.tvSave.setVisibility(newState == 1 ? View.VISIBLE : View.GONE);
        binding.tvDelete.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        binding.tvMyPl.setVisibility(newState == 3 ? View.VISIBLE : View.GONE);
        int status = newState == 1 ? R.string.label_classic_recording : newState == 2 ? R.string.label_classic_saving : R.string.label_classic_saved;
        binding.tvRecordStatus.setText(newState == 0 ? "" : getString(status));
    }

    /** Shows whether a device is connected. */
    public final void refreshUi() {
        binding.tvDeviceState.setText(BleUtils.getSelectedDevices().isEmpty() ? R.string.label_home_device_unconnected : R.string.label_home_device_connected);
    }

    @Override
    public void requestSuccess(Object result) {
        if (!(result instanceof FrequencyResult)) {
            return;
        }
        FrequencyResult frequencyResult = (FrequencyResult) result;
        if ("addFrequency".equals(frequencyResult.getFunctionName())) {
            playlistId = frequencyResult.getData() != null ? frequencyResult.getData().getId() : null;
            setState(3);
        } else if ("delFrequency".equals(frequencyResult.getFunctionName())) {
            reset();
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failed save keeps nothing: the page goes back to idle.
        if (state == 2) {
            reset();
        }
        ToastUtils.show2(message, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The microphone is not left on behind another page.
        if (recording) {
            stopRecording();
        }
    }

    @Override
    public void onDestroy() {
        if (bleStatusReceiver != null) {
            unregisterReceiver(bleStatusReceiver);
            bleStatusReceiver = null;
        }
        if (recording) {
            stopRecording();
        }
        handler.removeCallbacksAndMessages(null);
        if (state == 1) {
            FrequencyUtil.getInstance().running = false;
        }
        TrainingSessionTracker.finishSession();
        super.onDestroy();
    }
}
