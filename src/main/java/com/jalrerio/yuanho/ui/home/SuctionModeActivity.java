/*
 * Suction-mode screen that times how long suction is held and sends the matching Bluetooth
 * commands. ModeTouchListener is attached to both buttons. While active, timerHandler ticks once a
 * second, updating the elapsed time and sending 21 while the total is 1 or 2. Any finger-up or
 * cancel on the screen calls stopTimer, which restores the static background and sends 22 at once.
 * It also queues a second 22 after 60 ms, sent only if suction is still inactive. Destroying the
 * page sends 23 when any suction state exists.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivitySuctionModeBinding;
import com.jalrerio.yuanho.util.ThemeManager;

import java.util.Locale;

/**
 * 吸力模式
 */
public class SuctionModeActivity extends BaseActivity {

    public ActivitySuctionModeBinding binding;

    /**
     * 计时模式激活状态
     */
    public boolean active;
    /**
     * 空闲模式激活状态
     */
    public boolean idleMode;

    /**
     * 当前手指所在区域，-1 表示无
     */
    public int touchIndex = -1;

    /**
     * 已累计的吸力时长（秒）
     */
    public int elapsedSeconds;

    /**
     * 暂停后空闲等待指令的发送间隔（毫秒）
     */
    private static final int idleIntervalMs = 60;

    /**
     * Message 1 is the one-second tick and reschedules itself only while active; message 2 is the
     * delayed idle follow-up. The binding check ignores messages that arrive before initView has
     * run.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (binding == null) {
                return;
            }
            if (msg.what == 2) {
                if (!active) {
                    BleUtils.sendCommand(null, 2, "22");
                    idleMode = false;
                }
                return;
            }
            if (msg.what != 1 || !active) {
                return;
            }
            elapsedSeconds++;
            binding.tvTimer.setText(formatDuration(elapsedSeconds));
            // The counter is incremented first and is never reset between sessions here, so 21
            // goes out only while the running total is 1 or 2.
            if (elapsedSeconds < 3) {
                BleUtils.sendCommand(null, 2, "21");
            }
            sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    public void initView() {
        binding = ActivitySuctionModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View contentView = findViewById(android.R.id.content);
        BaseActivity.getNavBarHeightByInsetsListener(contentView, new InsetsHeightListener(this, 21));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 应用主题
        ThemeManager.applyTheme(this);

        binding.tvTitle.setText(R.string.label_suction_title);

        binding.ivBack.setOnClickListener(new SuctionModeClickListener(this, 0));
        binding.flClose.setOnClickListener(new SuctionModeClickListener(this, 1));

        binding.lavSuctionDh.setClickable(false);
        binding.lavSuctionDh.setFocusable(false);
        binding.lavSuctionDh.setScaleType(ImageView.ScaleType.FIT_XY);
        binding.lavSuctionDh.setImageAssetsFolder("images");
        binding.lavSuctionDh.setAnimation("suction_dh.json");

        ModeTouchListener listener = new ModeTouchListener(this, 2);
        binding.rlMainBtn.setOnTouchListener(listener);
        binding.btnLongPress.setOnTouchListener(listener);

        resetState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled at dispatch level, so lifting a finger anywhere stops the timer, even outside
        // the button that started it.
        if (active) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchIndex = -1;
                stopTimer();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void animateScale(boolean pressed) {
        float scale = pressed ? 0.96f : 1f;
        binding.ivMainBg.animate().scaleX(scale).scaleY(scale).setDuration(120).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        binding.lavSuctionDh.animate().scaleX(scale).scaleY(scale).setDuration(120).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    public void stopTimer() {
        if (!active) {
            return;
        }
        // 恢复初始背景图，隐藏 lottie
        binding.ivMainBg.setVisibility(View.VISIBLE);
        binding.lavSuctionDh.setVisibility(View.GONE);
        binding.lavSuctionDh.cancelAnimation();

        active = false;
        // Stopping the tick before 22 is sent freezes the count from this point.
        timerHandler.removeMessages(1);

        // 发送 "22" 指令，并延时发送空闲等待消息
        BleUtils.sendCommand(null, 2, "22");
        // Removing an earlier message 2 keeps repeated stops from stacking follow-ups. The queued
        // one sends only if no new session started within 60 ms.
        timerHandler.removeMessages(2);
        timerHandler.sendEmptyMessageDelayed(2, idleIntervalMs);

        animateScale(false);
    }

    public void resetState() {
        // Resets only the count and display; it does not touch active, pending messages or the
        // device.
        elapsedSeconds = 0;
        // 重置计时显示为初始值 -- 00:00:00
        binding.tvTimer.setText(formatDuration(0));
        animateScale(false);
        // 显示空闲提示，隐藏计时
        binding.tvIdleLabel.setVisibility(View.VISIBLE);
        binding.llTiming.setVisibility(View.GONE);
    }

    public static String formatDuration(int seconds) {
        // Hours are not wrapped: 3725 seconds becomes 01:02:05 and 360000 becomes 100:00:00.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
    }

    /**
     * Clearing the whole queue first keeps pending ticks or the idle follow-up from sending
     * commands during teardown.
     */
    @Override
    public void onDestroy() {
        // 利用 timerHandler 清除所有后续回调
        timerHandler.removeCallbacksAndMessages(null);
        // 计时中、空闲模式或已有计时记录时，发送 "23" 指令
        if (active || idleMode || elapsedSeconds > 0) {
            // Any suction activity in this session, even one already stopped, ends with a single
            // 23.
            BleUtils.sendCommand(null, 2, "23");
        }
        active = false;
        idleMode = false;
        super.onDestroy();
    }

}
