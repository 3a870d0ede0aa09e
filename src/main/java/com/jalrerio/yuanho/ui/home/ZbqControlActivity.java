package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityZbqControlBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.DevicePresenter;
import com.jalrerio.yuanho.ui.bean.DeviceResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.Locale;

/**
 * Control of a category 7 device. Train mode (0): a power bar (0 to 50, sent when let go) and a
 * timer; stopping the timer asks for the length and records the session as a "zbxl" mode record.
 * Cup mode (2): the device's button groups (ClassicFragment in zbq look).
 */
public class ZbqControlActivity extends BaseActivity implements IBaseView {
    /** The shown screen, or null; ButtonAdapter draws its buttons in the zbq look while it is set. */
    public static ZbqControlActivity instance;

    public ActivityZbqControlBinding binding;
    public DevicePresenter presenter;
    /** Message 0 is the timer's tick, once a second. */
    public Handler timerHandler;
    public boolean timing;
    public int elapsedSeconds;
    /** The length of the last timed session, in seconds. */
    public int duration;
    public int mode;
    public Dialog dialog;
    public Dialog lengthDialog;
    public Fragment cupFragment;

    @Override
    public void initView() {
        binding = ActivityZbqControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 27));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        presenter = new DevicePresenter(this);
        timerHandler = new Handler(Looper.getMainLooper(), this::onTimerTick);
        binding.ivBack.setOnClickListener(new ZbqControlClickListener(this, 3));
        binding.ivMore.setOnClickListener(new ZbqControlClickListener(this, 4));
        binding.ivRecord.setOnClickListener(new ZbqControlClickListener(this, 5));
        binding.tvMode.setOnClickListener(new ZbqControlClickListener(this, 6));
        binding.llTimerControl.setOnClickListener(new ZbqControlClickListener(this, 7));
        binding.tvPowerPlus.setOnClickListener(new ZbqControlClickListener(this, 8));
        binding.tvPowerMinus.setOnClickListener(new ZbqControlClickListener(this, 9));
        binding.tvTabTrain.setOnClickListener(new ZbqControlClickListener(this, 10));
        binding.tvTabCup.setOnClickListener(new ZbqControlClickListener(this, 11));
        binding.sbPower.setOnSeekBarChangeListener(new ZbqPowerSeekBarListener(this));
        selectMode(0);
    }

    @Override
    public void onBackPressed() {
        // While timing, leaving asks first; the dialog's confirm (action 2) closes the screen.
        if (timing) {
            dialog = DialogUtils.showCommonDialog(this, "", getString(R.string.label_zbq_exit_tip), getString(R.string.label_cancel), getString(R.string.label_confirm), new ZbqControlClickListener(this, 2), null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        timerHandler.removeMessages(0);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** "mm:ss" of a count of seconds. */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Mode 0 shows the training panel, mode 2 the cup mode's button groups. */
    public final void selectMode(int newMode) {
        mode = newMode;
        boolean train = newMode == 0;
        binding.tvMode.setText(train ? R.string.label_zbq_train_mode : R.string.label_zbq_cup_mode);
        binding.llTrain.setVisibility(train ? View.VISIBLE : View.GONE);
        binding.flContent.setVisibility(train ? View.GONE : View.VISIBLE);
        binding.tvTabTrain.setAlpha(train ? 1.0f : 0.6f);
        binding.tvTabCup.setAlpha(train ? 0.6f : 1.0f);
        if (!train) {
            if (timing) {
                stopTimer(false);
            }
            if (cupFragment == null) {
                cupFragment = new ClassicFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.flContent, cupFragment).commitNowAllowingStateLoss();
            }
        }
    }

    public final boolean onTimerTick(Message msg) {
        if (msg.what == 0 && timing) {
            elapsedSeconds++;
            binding.tvTimer.setText(formatTime(elapsedSeconds));
            binding.tvTimerBig.setText(formatTime(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }

    /**
     * Stops the timer and the device. With record, a session of at least a second asks for the
     * length, and the answer is saved with the session's duration (HomeEventListener).
     */
    public final void stopTimer(boolean record) {
        timing = false;
        timerHandler.removeMessages(0);
        duration = elapsedSeconds;
        binding.tvTimerControl.setText(R.string.label_zbq_start_timer);
        binding.ivTimerControl.setImageResource(R.mipmap.ic_zbq_btn_play);
        binding.sbPower.setProgress(0);
        sendPower();
        if (record && duration > 0) {
            lengthDialog = DialogUtils.showInputDialog(this, getString(R.string.label_zbq_length_title), getString(R.string.label_zbq_length_hint), getString(R.string.label_confirm), new HomeEventListener(this, 0));
        }
    }

    public final void updateProgress(int progress) {
        binding.tvPower.setText(String.valueOf(progress));
    }

    public final void sendProgress() {
        sendPower();
    }

    /** Sends the power bar's level to the selected devices: 0 stops, a level n is code n + 10. */
    public final void sendPower() {
        int power = binding.sbPower.getProgress();
        updateProgress(power);
        String command = power == 0 ? "00" : String.valueOf(power + 10);
        BleUtils.sendToAllDevices(command);
        FrequencyUtil.getInstance().record(command);
    }

    @Override
    public void requestSuccess(Object result) {
        if (result instanceof DeviceResult && "addModeRecord".equals(((DeviceResult) result).getFunctionName())) {
            elapsedSeconds = 0;
            binding.tvTimer.setText(formatTime(0));
            binding.tvTimerBig.setText(formatTime(0));
        }
    }

    @Override
    public void requestFail(int code, String message) {
        ToastUtils.show2(message, 1);
    }
}
