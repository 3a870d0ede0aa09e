/*
 * init reads the stored device and turns each of its buttons with a code into a grid item whose
 * events go to a HomeEventListener. The recording state is kept in mode and drawn by updateMode.
 * startPlayback and stopPlayback move between recording and idle while a one-second tick on
 * handler advances the clock. The FrequencyPresenter's replies move the screen to saved or back to
 * idle. handler also carries the stop sequence posted in onDestroy, which reads and advances
 * stopStep.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityControlBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.FrequencyPresenter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.FrequencyResult;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButton;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButtonAdapter;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Controls the stored device in one mode ("selectMode", e.g. from my frequencies): each of the
 * device's buttons switches its function on or off (CommandRunnable), and what is sent can be
 * recorded as a frequency (mode 0 idle, 1 recording, 2 saving, 3 saved; "isPl" starts recording
 * at once). Leaving stops the first three classic channels in turn (ControlStopSequence).
 */
public class ControlActivity extends BaseActivity implements IBaseView {
    public ActivityControlBinding binding;
    /** Message 1 is the recording clock's tick, once a second. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onRecordTick);
    public FrequencyPresenter plClient;
    /**
     * The stored device from preferences. It may be null, in which case the grid has no buttons.
     */
    public DeviceBean device;
    public String modeCode;
    /**
     * Recording state 0 to 3, set only through updateMode.
     */
    public int mode;
    public int recordSeconds;
    /**
     * Id returned by the addFrequency reply; it is null while nothing is saved.
     */
    public Integer plId;
    public ArrayList<String> frequencies = new ArrayList<>();
    public ArrayList<String> frequencyDurations = new ArrayList<>();
    /**
     * Step counter read and advanced by ControlStopSequence. onDestroy sets it to 0 before the
     * first post.
     */
    public int stopStep;
    /**
     * The stop sequence runs on leaving only when this set is non-empty.
     */
    public final HashSet<String> selectedKeys = new HashSet<>();
    public ClassicSpecialButtonAdapter specialButtonAdapter;
    public BleStatusReceiver bleStatusReceiver;

    /** Redraws the screen when a device connects or drops. */
    public final class BleStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new UiActionRunnable(ControlActivity.this, 4));
        }
    }

    @Override
    public void initView() {
        binding = ActivityControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 3));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        plClient = new FrequencyPresenter(this);
        device = PreferencesUtils.getObject(DeviceBean.class);
        modeCode = getIntent().getStringExtra("selectMode");

        specialButtonAdapter = new ClassicSpecialButtonAdapter();
        specialButtonAdapter.listener = new HomeEventListener(this, 0);
        if (device != null && device.getButtons() != null) {
            for (ButtonBean button : device.getButtons()) {
                // Null buttons and buttons without a code are skipped.
                if (button != null && !TextUtils.isEmpty(button.getCode())) {
                    specialButtonAdapter.items.add(new ClassicSpecialButton(device, button));
                }
            }
        }
        binding.rvSpecial.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvSpecial.setAdapter(specialButtonAdapter);

        binding.tvSave.setOnClickListener(new ControlActivityClickListener(this, 0));
        binding.tvMyPl.setOnClickListener(new ControlActivityClickListener(this, 1));
        binding.tvDelete.setOnClickListener(new ControlActivityClickListener(this, 2));
        binding.ivBack.setOnClickListener(new ControlActivityClickListener(this, 3));
        binding.ivRecord.setOnClickListener(new ControlActivityClickListener(this, 4));
        binding.tvRecordStart.setOnClickListener(new ControlActivityClickListener(this, 5));

        bleStatusReceiver = new BleStatusReceiver();
        // Only broadcasts sent within this app reach this receiver.
        ContextCompat.registerReceiver(this, bleStatusReceiver, new IntentFilter("bleStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Idle is applied first so the buttons are in place. With "isPl" true, startPlayback then
        // switches straight to recording.
        updateMode(0);
        if (getIntent().getBooleanExtra("isPl", false)) {
            startPlayback();
        }
    }

    @Override
    public void onDestroy() {
        if (bleStatusReceiver != null) {
            unregisterReceiver(bleStatusReceiver);
            bleStatusReceiver = null;
        }
        // Cancels the clock tick. If a recording is running, FrequencyUtil's recording flag is
        // also cleared.
        handler.removeMessages(1);
        if (mode == 1) {
            FrequencyUtil.getInstance().recording = false;
        }
        if (!selectedKeys.isEmpty()) {
            stopStep = 0;
            handler.post(new ControlStopSequence(this));
        }
        super.onDestroy();
    }

    /** Switches one of the device's functions on or off; it records what is sent. */
    public final void sendSpecialCommand(DeviceBean target, ButtonBean button, boolean stop) {
        // The command runs at once on the calling thread; it is not posted.
        new CommandRunnable(this, stop, target, button, 0).run();
    }

    /** Starts recording what is sent (mode 1). */
    public final void startPlayback() {
        FrequencyUtil.getInstance().start();
        recordSeconds = 0;
        plId = null;
        updateMode(1);
        handler.removeMessages(1);
        // Pending ticks are removed first, so repeated starts keep a single one-second clock.
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    /** Drops the recording and its saved id (mode 0). */
    public final void stopPlayback() {
        handler.removeMessages(1);
        FrequencyUtil.getInstance().recording = false;
        plId = null;
        recordSeconds = 0;
        updateMode(0);
    }

    public final boolean onRecordTick(Message msg) {
        // Ticks count only in mode 1 and requeue themselves only then. Example: at 65 seconds the
        // status shows the recording label followed by "01:05".
        if (msg.what == 1 && mode == 1) {
            recordSeconds++;
            binding.tvRecordStatus.setText(getString(R.string.label_classic_recording) + " " + String.format(java.util.Locale.US, "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        return true;
    }

    /** Shows the buttons of a recording state. */
    public final void updateMode(int newMode) {
        mode = newMode;
        // Start shows in idle and saved, so a new recording can begin after a save. Save shows
        // only while recording, and Delete and my list only once saved. Mode 0 leaves the status
        // text empty.
        binding.tvRecordStart.setVisibility(newMode == 0 || newMode == 3 ? View.VISIBLE : View.GONE);
        binding.tvSave.setVisibility(newMode == 1 ? View.VISIBLE : View.GONE);
        binding.tvDelete.setVisibility(newMode == 3 ? View.VISIBLE : View.GONE);
        binding.tvMyPl.setVisibility(newMode == 3 ? View.VISIBLE : View.GONE);
        int status = newMode == 1 ? R.string.label_classic_recording : newMode == 2 ? R.string.label_classic_saving : R.string.label_classic_saved;
        binding.tvRecordStatus.setText(newMode == 0 ? "" : getString(status));
    }

    /** Redraws the buttons after a connection change. */
    public final void refreshUi() {
        specialButtonAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestSuccess(Object result) {
        if (!(result instanceof FrequencyResult)) {
            return;
        }
        FrequencyResult frequencyResult = (FrequencyResult) result;
        // addFrequency keeps the returned id and moves to saved, and delFrequency drops back to
        // idle. Other replies are ignored.
        if ("addFrequency".equals(frequencyResult.getFunctionName())) {
            plId = frequencyResult.getData() != null ? frequencyResult.getData().getId() : null;
            updateMode(3);
        } else if ("delFrequency".equals(frequencyResult.getFunctionName())) {
            stopPlayback();
        }
    }

    @Override
    public void requestFail(int code, String message) {
        // A failure while saving returns to idle. Unlike stopPlayback, it leaves recordSeconds,
        // plId and FrequencyUtil's flag untouched. The message is shown for every failure.
        if (mode == 2) {
            updateMode(0);
        }
        ToastUtils.show2(message, 1);
    }
}
