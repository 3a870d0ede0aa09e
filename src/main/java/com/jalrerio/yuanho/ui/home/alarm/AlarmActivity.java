/*
 * Runs the alarm page. While idle it shows the scheduled wake time and lets the user set the time,
 * the duration and the gradient or random mode. While ringing it shows a live countdown and
 * intensity for a timed "alarm" run in DeviceControlService. The ringing state lives in the
 * service, and the running, remainingMs and firing fields mirror it. They are updated from
 * alarmReceiver broadcasts and re-read from the service's static fields in init, onResume and
 * sendAlarmToDevices. A launch with the alarmFire extra raises lock-screen flags, queues
 * reconnection of unconnected bound devices and calls startAlarm. AlarmClickListener handles
 * clicks by reaching back into these public members.
 */
package com.jalrerio.yuanho.ui.home.alarm;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.drm.ModeCallbackAdapter;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.databinding.ActivityAlarmBinding;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.custom.CustomDeviceHelper;
import com.jalrerio.yuanho.util.AlarmScheduler;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.WheelNumberPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 闹钟模式页面。
 * 负责：闹钟开关、定时、时长、模式选择、开始/停止。
 * 开始闹钟前会先检查已绑定设备并尝试后台连接，再启动电机控制。
 */
public class AlarmActivity extends BaseActivity {

    public static final int zero;

    static {
        zero = 0;
    }

    public ActivityAlarmBinding binding;

    /** 当前控制模式 */
    public String controlMode = "gradient";
    /** 本次响铃时长（分钟） */
    public int durationMinutes;
    /** 正在响铃 */
    public boolean running;
    /** 本页面是由定时到点唤起的，停止后直接退出 */
    public boolean firing;
    /** 剩余毫秒 */
    public long remainingMs;

    /**
     * Kept so onDestroy can dismiss any dialog still showing. The time, duration and end-task
     * dialogs are also checked before reopening, so a second tap does not stack a duplicate.
     */
    public Dialog timePickerDialog;
    public Dialog durationDialog;
    public Dialog permissionDialog;
    public Dialog endTaskDialog;

    /**
     * Prevents registering alarmReceiver twice and lets onDestroy unregister only after a
     * registration actually happened.
     */
    public boolean receiverRegistered;

    /** 接收 DeviceControlService 广播，刷新电机状态/强度 */
    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!"com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE".equals(intent.getAction())) {
                return;
            }
            // The service broadcasts for more than one kind of timed run. Only updates tagged
            // "alarm" concern this page.
            if (!"alarm".equals(intent.getStringExtra("kind"))) {
                return;
            }
            boolean isRunning = intent.getBooleanExtra("running", false);
            int level = intent.getIntExtra("level", 0);
            // Falls back to the current remainingMs when the extra is absent, so an update without
            // it does not reset the countdown to zero.
            long remaining = intent.getLongExtra("remainingMs", remainingMs);
            onAlarmUpdate(level, remaining, isRunning);
        }
    };

    @Override
    public final void initView() {
        // 定时唤起时需在 setContentView 前让窗口能显示在锁屏之上
        firing = getIntent().getBooleanExtra("alarmFire", false);
        if (firing) {
            applyLockScreenFlags();
        }
        binding = ActivityAlarmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 适配底部导航栏高度
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), (bottom) -> {
            ViewGroup.LayoutParams layoutParams = binding.mainNavigationBarPadding.getLayoutParams();
            layoutParams.height = bottom;
            binding.mainNavigationBarPadding.setLayoutParams(layoutParams);
        });
    }

    /**
     * 允许页面显示在锁屏之上并自动点亮屏幕（用于定时到点时设备处于锁屏状态）。
     */
    public final void applyLockScreenFlags() {
        // From API 27 the activity-level setters and requestDismissKeyguard are used. Older
        // releases get the equivalent window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            AlarmWindowUtils.showWhenLocked(this);
            AlarmWindowUtils.turnScreenOn(this);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                // The null callback means the outcome of the keyguard dismissal is not observed.
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            //noinspection deprecation
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Added on every release so the screen stays on while this page is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        durationMinutes = AlarmScheduler.getAlarmDuration();
        // 读取已保存的控制模式，缺省渐变
        String savedMode = PreferencesUtils.getString("alarmControlMode", "gradient");
        // An empty stored mode is treated like a missing one and falls back to gradient.
        controlMode = TextUtils.isEmpty(savedMode) ? "gradient" : savedMode;
        // Full duration in milliseconds. For example, 15 minutes gives 15 * 60 * 1000 = 900000.
        // The 1000L keeps the multiplication in long.
        remainingMs = durationMinutes * 60 * 1000L;

        // ---------- 设备信息 ----------
        DeviceBean device = PreferencesUtils.getObject(DeviceBean.class);
        if (device != null) {
            // The name prefers the remark, then the device name, and shows the placeholder string
            // when both are empty.
            String deviceName = "";
            if (!TextUtils.isEmpty(device.getRemark())) {
                deviceName = device.getRemark();
            } else if (device.getName() != null) {
                deviceName = device.getName();
            }
            binding.tvDeviceName.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.label_scene_device_name_placeholder) : deviceName);
            // Custom local devices get the bundled card image. Other devices load their image only
            // when one is set; otherwise ivDevice is left unchanged.
            if (!CustomDeviceHelper.isCustomLocalDevice(device) && !TextUtils.isEmpty(device.getImg())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivDevice, device.getImg());
            } else if (CustomDeviceHelper.isCustomLocalDevice(device)) {
                binding.ivDevice.setImageResource(R.mipmap.ic_custom_device_card);
            }
        } else {
            binding.tvDeviceName.setText(R.string.label_scene_device_name_placeholder);
        }

        // running is still false at this point, so the clock shows the scheduled hour and minute,
        // not a countdown.
        refreshCountdown();
        binding.tvDuration.setText(getString(R.string.label_alarm_duration_minutes, durationMinutes));
        refreshModeButtons();
        refreshExactSwitch();

        // ---------- 事件绑定 ----------
        binding.ivBack.setOnClickListener(new AlarmClickListener(this, 9));
        // 点击时间打开闹钟时间弹窗
        binding.tvClock.setOnClickListener(new AlarmClickListener(this, 10));
        // 点击提示同样打开闹钟时间弹窗
        binding.tvClockHint.setOnClickListener(new AlarmClickListener(this, 11));
        // AlarmClickListener dispatches on these ids: 9 confirms exit, 10 and 11 open the time
        // picker, 0 opens the duration dialog, 1 and 2 pick the gradient or random mode, and 3
        // stops the run.
        binding.llDuration.setOnClickListener(new AlarmClickListener(this, 0));
        binding.llModeGradient.setOnClickListener(new AlarmClickListener(this, 1));
        binding.llModeRandom.setOnClickListener(new AlarmClickListener(this, 2));
        binding.llStop.setOnClickListener(new AlarmClickListener(this, 3));

        // 注册广播接收，同步电机状态
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter("com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
            ContextCompat.registerReceiver(this, alarmReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        // There are three entry paths. A fired launch starts a new run. A page opened while the
        // service already rings an alarm adopts that run. A leftover running flag with no alarm in
        // the service is cleared through onAlarmUpdate.
        if (firing) {
            // 定时唤起：直接展示响铃 UI 并发起电机控制
            showRingingUi();
            sendAlarmToDevices();
        } else if (isAlarmRunning()) {
            // 重新进入 AlarmActivity 时沿用已有后台闹铃，不重新开始倒计时
            firing = true;
            // With firing now set, this page closes itself when the adopted run ends, as a fired
            // launch would.
            applyLockScreenFlags();
            resumeAlarmFromService();
        } else if (running) {
            // Passing isRunning false while running is true takes the end-of-run branch of
            // onAlarmUpdate.
            onAlarmUpdate(0, remainingMs, false);
        }

        // 统计：模式进入
        HashMap<String, String> map = new HashMap<>();
        // The analytics event records whether the page was opened by the alarm firing.
        map.put("fire", String.valueOf(firing));
        UmengAnalytics.trackEvent(this, "alarm_mode_show", map);
    }

    /**
     * 响铃过程中同步状态（广播回调）。
     *
     * @param level       当前强度
     * @param remainingMs 剩余时长（ms）
     * @param isRunning   是否仍在响铃
     */
    public final void onAlarmUpdate(int level, long remainingMs, boolean isRunning) {
        // Stored first so both branches use it. For example, level 3, 125000 ms and isRunning true
        // show intensity 3 and the clock 02:05.
        this.remainingMs = remainingMs;
        // isRunning false only has an effect when the page believed it was running. Repeated stop
        // updates just overwrite remainingMs.
        if (isRunning) {
            running = true;
            showRingingUi();
            setIntensityLevel(level);
            refreshCountdown();
        } else if (running) {
            // 倒计时归零/被停止，结束响铃
            running = false;
            setIntensityLevel(0);
            NotificationUtils.cancelNotification(this);
            // 定时唤起的页面结束后直接退出
            if (firing) {
                finish();
                return;
            }
            // 恢复待机样式
            this.remainingMs = durationMinutes * 60 * 1000L;
            refreshCountdown();
        }
    }

    /** 从 Service 状态恢复倒计时和强度 */
    public final void resumeAlarmFromService() {
        // Reads the service's static snapshot instead of waiting for the next broadcast, so the
        // countdown and intensity are correct right away.
        running = true;
        remainingMs = DeviceControlService.broadcastRemainingMs;
        // A zero or negative snapshot falls back to the full configured duration.
        if (remainingMs <= 0) {
            remainingMs = durationMinutes * 60 * 1000L;
        }
        setIntensityLevel(DeviceControlService.currentLevel);
        refreshCountdown();
        showRingingUi();
    }

    /** 切换为响铃中界面并取消通知 */
    public final void showRingingUi() {
        binding.tvTitle.setText(R.string.label_alarm_ringing);
        binding.tvClockHint.setText(R.string.label_alarm_ringing_hint);
        // Hiding the enable card and duration arrow removes schedule and duration editing while
        // ringing. The listener's duration case also checks running.
        binding.llEnableCard.setVisibility(View.GONE);
        binding.tvDevicePowerTip.setVisibility(View.GONE);
        binding.llIntensity.setVisibility(View.VISIBLE);
        binding.llStop.setVisibility(View.VISIBLE);
        binding.ivDurationArrow.setVisibility(View.GONE);
        NotificationUtils.cancelNotification(this);
    }

    /** 让已绑定设备同时响铃振动（定时唤起时使用）。 */
    public final void sendAlarmToDevices() {
        // If the service already rings an alarm, that run is adopted instead of restarting the
        // countdown.
        if (isAlarmRunning()) {
            resumeAlarmFromService();
            return;
        }
        // Devices selected on the home page take precedence. The single saved device is used only
        // when that list is empty and it has a product code.
        List<DeviceBean> boundDevices = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
        if (boundDevices.isEmpty()) {
            DeviceBean device = PreferencesUtils.getObject(DeviceBean.class);
            if (device != null && !TextUtils.isEmpty(device.getProductCode())) {
                boundDevices = new ArrayList<>();
                boundDevices.add(device);
            }
        }
        // With no device at all, the user is warned, but the timed run still starts.
        if (boundDevices.isEmpty()) {
            ToastUtils.show2(getString(R.string.label_no_bind_device_tip), 1);
            startAlarm();
            return;
        }

        List<DeviceBean> needConnectDevices = new ArrayList<>();
        for (DeviceBean device : boundDevices) {
            if (device == null || TextUtils.isEmpty(device.getBleName())) {
                continue;
            }
            // Only devices with a BLE name, protocol 2 or 3, and an existing application instance
            // are considered for reconnection.
            if ((device.getProtocol() != 2 && device.getProtocol() != 3) || FrApplication.instance == null) {
                continue;
            }
            if (!FrApplication.isDeviceConnected(device.getBleName())) {
                needConnectDevices.add(device);
            }
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Reconnection is queued only when Bluetooth is present and enabled. startAlarm is called
        // in every case after this.
        if (!needConnectDevices.isEmpty() && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            FrApplication application = FrApplication.instance;
            if (application != null) {
                application.queueReconnectDevices(needConnectDevices, false, false);
            }
        }
        startAlarm();
    }

    /** 确认退出：响铃中需二次确认并可“结束任务” */
    public final void confirmExit() {
        // Leaves at once when neither the page nor the service is ringing.
        if (!running && !isAlarmRunning()) {
            finish();
            return;
        }
        if (endTaskDialog != null && endTaskDialog.isShowing()) {
            return;
        }
        // The confirm button uses action 6, which stops the service, cancels the notification and
        // finishes the page.
        endTaskDialog = DialogUtils.showCommonDialog(this,
                getString(R.string.label_notify_title),
                getString(R.string.label_alarm_end_task_tip),
                getString(R.string.label_cancel),
                getString(R.string.label_alarm_end_task),
                new AlarmClickListener(this, 6), null);
    }

    /** 闹钟时间弹窗 */
    public final void showTimePicker() {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }
        // Built as a full-width bottom sheet with a transparent background and slide animation.
        timePickerDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alarm_time_picker, null);
        timePickerDialog.setContentView(view);

        Window window = timePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }

        WheelNumberPicker wheelHour = view.findViewById(R.id.wheelHour);
        WheelNumberPicker wheelMinute = view.findViewById(R.id.wheelMinute);
        wheelHour.setMinValue(0);
        wheelHour.setMaxValue(23);
        wheelHour.setStep(1);
        wheelHour.setFormatter(new ModeCallbackAdapter(28));
        // Both wheels start at the saved alarm hour and minute, with no scroll animation.
        wheelHour.scrollToValue(AlarmScheduler.getAlarmHour(), false);

        wheelMinute.setMinValue(0);
        wheelMinute.setMaxValue(59);
        wheelMinute.setStep(1);
        wheelMinute.setFormatter(new ModeCallbackAdapter(29));
        wheelMinute.scrollToValue(AlarmScheduler.getAlarmMinute(), false);

        view.findViewById(R.id.ivClose).setOnClickListener(new AlarmClickListener(this, 5));
        // Confirm is handled by ChatActionClickListener2 with id 4, which is handed both wheels.
        view.findViewById(R.id.btnConfirm).setOnClickListener(new ChatActionClickListener2(this, 4, wheelHour, wheelMinute));

        // Skips showing the dialog while the activity is finishing, so no window is attached to a
        // page that is going away.
        if (!isFinishing()) {
            timePickerDialog.show();
        }
    }

    /** 开始响铃 */
    public final void startAlarm() {
        // Returns only when the page and the service both report an alarm running. A stale running
        // flag alone does not block a restart.
        if (running && isAlarmRunning()) {
            return;
        }
        // 重置入参（时长/模式）
        durationMinutes = AlarmScheduler.getAlarmDuration();
        String savedMode = PreferencesUtils.getString("alarmControlMode", "gradient");
        controlMode = TextUtils.isEmpty(savedMode) ? "gradient" : savedMode;

        remainingMs = durationMinutes * 60 * 1000L;
        running = true;
        refreshCountdown();
        // totalMs comes from a fresh read of the stored duration. For example, 30 minutes gives
        // 1800000 ms, passed to the service with kind "alarm" and the stored mode.
        long totalMs = AlarmScheduler.getAlarmDuration() * 60 * 1000L;
        String mode = PreferencesUtils.getString("alarmControlMode", "gradient");
        if (TextUtils.isEmpty(mode)) {
            mode = "gradient";
        }
        DeviceControlService.startTimed(this, "alarm", mode, totalMs, 0L);
        UmengAnalytics.trackEvent(this, "alarm_mode_start", null);
    }

    /** 刷新时间/倒计时显示 */
    public final void refreshCountdown() {
        // When idle, shows the schedule as HH:mm. For example, hour 7 and minute 5 show 07:05.
        if (!running) {
            int alarmHour = AlarmScheduler.getAlarmHour();
            int alarmMinute = AlarmScheduler.getAlarmMinute();
            binding.tvClock.setText(String.format(Locale.getDefault(), "%02d:%02d", alarmHour, alarmMinute));
            return;
        }
        // Negative values clamp to zero. For example, 3725000 ms is 3725 s: h=1, m=2, s=5, shown
        // as 01:02:05. Under one hour only mm:ss is shown.
        long sec = Math.max(0, remainingMs) / 1000L;
        long h = sec / 3600;
        long m = (sec % 3600) / 60;
        long s = sec % 60;
        if (h > 0) {
            binding.tvClock.setText(String.format("%02d:%02d:%02d", h, m, s));
        } else {
            binding.tvClock.setText(String.format("%02d:%02d", m, s));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the same confirmation as the back icon, so a ringing alarm is not left
        // by accident.
        confirmExit();
    }

    @Override
    public final void onDestroy() {
        if (receiverRegistered) {
            try {
                // Exceptions from unregistering are ignored so the rest of the teardown still
                // runs.
                unregisterReceiver(alarmReceiver);
            } catch (Exception ignored) {
            }
            receiverRegistered = false;
        }
        // 页面结束时停止响铃
        if (isFinishing() && running) {
            DeviceControlService.requestStop(this);
        }
        // Any dialog still showing is dismissed so its window does not outlive the activity.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        if (durationDialog != null && durationDialog.isShowing()) {
            durationDialog.dismiss();
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (endTaskDialog != null && endTaskDialog.isShowing()) {
            endTaskDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        // 页面已存在时再次被定时唤起
        if (intent != null && intent.getBooleanExtra("alarmFire", false) && !running) {
            firing = true;
            applyLockScreenFlags();
            showRingingUi();
            sendAlarmToDevices();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 回到前台时同步响铃状态与闹钟开关
        if (isAlarmRunning()) {
            firing = true;
            applyLockScreenFlags();
            resumeAlarmFromService();
        } else if (running && DeviceControlService.running) {
            // The service runs another kind now. A service that stopped said so through
            // alarmReceiver, and one just asked to start has not started yet.
            onAlarmUpdate(0, remainingMs, false);
        }
        // Only while idle, the switch and hint are resynced with the scheduler, whose state may
        // have changed while the page was hidden.
        if (!running) {
            binding.switchEnable.setChecked(AlarmScheduler.isAlarmEnabled());
            refreshExactSwitch();
        }
    }

    /** 同步闹钟开关与状态文案。 */
    public final void refreshExactSwitch() {
        boolean on = AlarmScheduler.isAlarmEnabled();
        // The listener is detached while the checked state is set, so this programmatic change
        // does not trigger AlarmSwitchListener.
        binding.switchEnable.setOnCheckedChangeListener(null);
        binding.switchEnable.setChecked(on);
        binding.switchEnable.setOnCheckedChangeListener(new AlarmSwitchListener(this, 0));
        binding.tvEnableHint.setText(AlarmScheduler.getAlarmStatusText(this));
    }

    /** 设置强度（数值与 SceneIntensityView 同步显示） */
    public final void setIntensityLevel(int lvl) {
        binding.tvIntensityLevel.setText(String.valueOf(lvl));
        binding.intensityView.setLevel(lvl);
    }

    /** 刷新模式按钮选中态（渐变 / 随机） */
    public final void refreshModeButtons() {
        // Any mode other than gradient highlights the random button.
        boolean isGradient = "gradient".equals(controlMode);
        binding.llModeGradient.setBackgroundResource(isGradient
                ? R.drawable.bg_scene_mode_item_selected
                : R.drawable.bg_scene_mode_item_normal);
        binding.llModeRandom.setBackgroundResource(!isGradient
                ? R.drawable.bg_scene_mode_item_selected
                : R.drawable.bg_scene_mode_item_normal);
    }

    /** 判定闹钟是否正在响铃（供外部判断） */
    public static boolean isAlarmRunning() {
        // True only when the service runs and its active kind is "alarm". A null kind counts as
        // not alarm. Static, so it can be checked without an instance.
        return DeviceControlService.running
                && "alarm".equals(
                DeviceControlService.activeKind == null ? "" : DeviceControlService.activeKind);
    }
}
