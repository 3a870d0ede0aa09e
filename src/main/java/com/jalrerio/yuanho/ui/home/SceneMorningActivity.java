/*
 * Drives one shared page for a morning scene and a sleep scene, picked by the sceneType extra,
 * with a countdown, an intensity level and a choice between gradient and random mode. init reads
 * the stored duration and mode from preferences, fills the views that initView bound, attaches
 * click listeners and registers a non-exported receiver for device-control update broadcasts. The
 * receiver and syncFromService, which runs in init and on every resume, both route state into
 * applyControlUpdate. That method sets the running flag and the remaining and elapsed times, then
 * refreshes the intensity, the time text, the picker and mode-button lock state and the run icon.
 * init needs binding, which only initView sets; finish and onDestroy ask the service to stop if
 * the page still counts as running.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.databinding.ActivitySceneMorningBinding;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.view.SceneIntensityView;

import java.util.HashMap;

/**
 * 起床 / 助眠 通用页。
 * <p>
 * 两个场景（morning / sleep）共用一份页面，仅文案和插画不同，
 * 由 Intent extra {@code sceneType} 区分。
 */
public class SceneMorningActivity extends BaseActivity {

    /**
     * Shared zero used as the idle intensity level and as the default level when a broadcast omits
     * it.
     */
    public static final int ZERO_VALUE = 0;
    public ActivitySceneMorningBinding binding;
    /**
     * Minutes chosen for one run; init overwrites this default of 15 with the stored value for
     * this scene and user.
     */
    public int durationMinutes = 15;
    /**
     * Only "gradient" counts as gradient in updateModeBackgrounds; any other value shows random as
     * selected.
     */
    public String mode = "gradient";
    /** 运行中表示剩余倒计时（毫秒），未运行表示用户已选时长（毫秒）。 */
    public long remainingMs;
    /** 已累计运行时长（毫秒），由服务广播同步。 */
    public long elapsedMs;
    /**
     * Any value other than "sleep" is treated as the morning scene, both when matching broadcasts
     * and when building preference keys.
     */
    public String sceneType;
    /** 由 DeviceControlService 同步的运行态。 */
    public boolean running = false;
    public Dialog dialog;
    public Dialog pendingDialog;
    /**
     * Guards registration in init and unregistration in onDestroy so the receiver is registered at
     * most once per flag cycle.
     */
    public boolean receiverRegistered;

    /**
     * 接收 {@link DeviceControlService} 广播：
     * - 场景类型匹配：按广播中的运行态、剩余/累计时长与强度刷新 UI；
     * - 其他场景类型：若本场景原本运行中，则把 UI 复位到停止态。
     */
    public final BroadcastReceiver deviceControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!"com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE".equals(intent.getAction())) {
                return;
            }
            String kind = intent.getStringExtra("kind");
            // Maps the scene to the kind string the service sends, so an unknown sceneType still
            // compares as "morning".
            String myKind = "sleep".equals(sceneType)
                    ? "sleep"
                    : "morning";
            // 仅同一场景子类（morning/sleep）才更新本场景 UI
            if (!TextUtils.equals(kind, myKind)) {
                // 本场景原本运行中、而广播来自其他场景时，把本场景的 UI 复位到停止态
                if (running) {
                    running = false;
                    setIntensityLevel(ZERO_VALUE);
                    // The time text is not redrawn here, so it keeps the last value shown.
                    updateTimePicker();
                    updateModeButtons();
                    updateRunIcon();
                }
                return;
            }
            boolean isRunning = intent.getBooleanExtra("running", false);
            // 缺省时沿用本地的剩余/累计时长
            long newRemaining = intent.getLongExtra("remainingMs", remainingMs);
            long newElapsed = intent.getLongExtra("elapsedMs", elapsedMs);
            // A missing level extra reads as 0, so a running broadcast without it shows zero
            // intensity.
            int level = intent.getIntExtra("level", ZERO_VALUE);
            applyControlUpdate(newRemaining, level, newElapsed, isRunning);
        }
    };

    /**
     * 用一条广播（或 service 同步）刷新本地 UI。
     * - 运行中：显示强度与剩余时间，锁定时间选择器与模式按钮；
     * - 停止且剩余时间耗尽：通知 service 停止，时长复位为已选时长；
     * - 停止但仍有剩余时间：通知 service 停止，保留剩余时间。
     */
    public final void applyControlUpdate(long newRemaining, int level, long newElapsed, boolean isRunning) {
        // Both times are stored before any branch, so even the early return below for an
        // already-stopped page keeps the newest numbers without redrawing them.
        this.remainingMs = newRemaining;
        this.elapsedMs = newElapsed;
        if (isRunning) {
            this.running = true;
            setIntensityLevel(level);
            updateTimeDisplay();
            updateTimePicker();
            updateModeButtons();
            updateRunIcon();
            return;
        }
        // 收到 stopped 广播（本场景）
        if (!running) {
            // Already stopped, so a repeated stop broadcast does not call requestStop again or
            // touch the views.
            return;
        }
        if (newRemaining <= 0L) {
            this.running = false;
            DeviceControlService.requestStop(this);
            elapsedMs = ZERO_VALUE;
            // The product is formed in int and only widened at the final multiply; 15 minutes
            // gives 15*60 = 900, then 900*1000L = 900000 ms, shown as 00:15:00.
            this.remainingMs = durationMinutes * 60 * 1000L;
            setIntensityLevel(ZERO_VALUE);
            updateTimeDisplay();
            updateTimePicker();
            updateModeButtons();
            updateRunIcon();
            return;
        }
        // Time is left, so remainingMs keeps the broadcast value and the next start can continue
        // from it; the time text is not redrawn in this branch.
        this.running = false;
        DeviceControlService.requestStop(this);
        setIntensityLevel(ZERO_VALUE);
        updateTimePicker();
        updateModeButtons();
        updateRunIcon();
    }

    @Override
    public final void finish() {
        // 离开页面时若仍在运行，则通知 service 停止
        if (running) {
            DeviceControlService.requestStop(this);
            // Clearing the flag here means onDestroy's isFinishing-and-running check will not send
            // a second stop.
            running = false;
        }
        super.finish();
    }

    @Override
    public final void initView() {
        // Inflated without a parent because the result becomes the content view below.
        View root = getLayoutInflater().inflate(R.layout.activity_scene_morning, null, false);
        // 逐个查找子 View，任一缺失则报告缺失的 ID
        int missingId;
        // Each lookup stores its id in missingId before searching, so a break leaves exactly the
        // id of the first absent view for the error message.
        bindViews:
        {
            missingId = R.id.intensityView;
            SceneIntensityView intensityView = (SceneIntensityView) ViewBindings.findChildViewById(root, missingId);
            if (intensityView == null) {
                break bindViews;
            }
            missingId = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivClose == null) {
                break bindViews;
            }
            missingId = R.id.ivDevice;
            ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivDevice == null) {
                break bindViews;
            }
            missingId = R.id.ivHero;
            ImageView ivHero = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivHero == null) {
                break bindViews;
            }
            missingId = R.id.ivModeIcon;
            ImageView ivModeIcon = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivModeIcon == null) {
                break bindViews;
            }
            missingId = R.id.ivTimeArrow;
            ImageView ivTimeArrow = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (ivTimeArrow == null) {
                break bindViews;
            }
            missingId = R.id.ivTimer;
            // ivTimer, llDevice, llHero, llIntensity and rlTitle are only checked for presence and
            // are not passed to the binding.
            if ((ImageView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.llDevice;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.llHero;
            if ((LinearLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.llIntensity;
            if ((LinearLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.llModeCard;
            LinearLayout llModeCard = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (llModeCard == null) {
                break bindViews;
            }
            missingId = R.id.llModeGradient;
            LinearLayout llModeGradient = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (llModeGradient == null) {
                break bindViews;
            }
            missingId = R.id.llModeRandom;
            LinearLayout llModeRandom = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (llModeRandom == null) {
                break bindViews;
            }
            missingId = R.id.llModeSwitch;
            LinearLayout llModeSwitch = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (llModeSwitch == null) {
                break bindViews;
            }
            missingId = R.id.llTimePicker;
            LinearLayout llTimePicker = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (llTimePicker == null) {
                break bindViews;
            }
            missingId = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, missingId);
            if (mainNavigationBarPadding == null) {
                break bindViews;
            }
            // The layout's root must be a RelativeLayout for this cast to succeed.
            RelativeLayout rootLayout = (RelativeLayout) root;
            missingId = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.tvDeviceName;
            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvDeviceName == null) {
                break bindViews;
            }
            missingId = R.id.tvIntensityLevel;
            TextView tvIntensityLevel = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvIntensityLevel == null) {
                break bindViews;
            }
            missingId = R.id.tvModeGradientDesc;
            TextView tvModeGradientDesc = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvModeGradientDesc == null) {
                break bindViews;
            }
            missingId = R.id.tvSceneName;
            TextView tvSceneName = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvSceneName == null) {
                break bindViews;
            }
            missingId = R.id.tvTimeDisplay;
            TextView tvTimeDisplay = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (tvTimeDisplay == null) {
                break bindViews;
            }
            binding = new ActivitySceneMorningBinding(rootLayout,
                    intensityView, ivClose, ivDevice, ivHero, ivModeIcon,
                    ivTimeArrow, llModeCard, llModeGradient, llModeRandom,
                    llModeSwitch, llTimePicker, mainNavigationBarPadding, tvDeviceName, tvIntensityLevel,
                    tvModeGradientDesc, tvSceneName, tvTimeDisplay);
            setContentView(rootLayout);
            // Registers an insets listener on the window content view, handing it this activity.
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 18));
            return;
        }
        // Reached only through a break above; the message carries the resource name of the first
        // view that was not found.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Builds the duration key from a scene prefix and "_" followed by the current user id, so each
     * user keeps a separate duration, while the mode key in init has no user part.
     */
    public final String getDurationPrefKey() {
        return android.support.v4.media.StringHelpers.joinedBuilder("sleep".equals(sceneType)
                ? "scene_sleep_duration"
                : "scene_morning_duration", "_").append(PreferencesUtils.getUserId()).toString();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing or empty extra falls back to the morning scene.
        sceneType = getIntent().getStringExtra("sceneType");
        if (TextUtils.isEmpty(sceneType)) {
            sceneType = "morning";
        }
        boolean isSleep = "sleep".equals(sceneType);

        // Callers may override the title and hero art through extras; otherwise each scene uses
        // its own default resource.
        int titleRes = getIntent().getIntExtra("sceneTitleRes",
                isSleep ? R.string.label_scene_sleep_title : R.string.label_scene_morning_title);
        int heroRes = getIntent().getIntExtra("sceneArtRes",
                isSleep ? R.mipmap.ic_scene_sleep_hero : R.mipmap.ic_scene_morning_hero);

        String durationKey = getDurationPrefKey();
        String modeKey = isSleep ? "scene_sleep_mode" : "scene_morning_mode";

        // An unset duration gives 15 minutes; a missing or empty stored mode gives "gradient".
        durationMinutes = PreferencesUtils.getInt(durationKey, 15);
        mode = PreferencesUtils.getString(modeKey, "gradient");
        if (TextUtils.isEmpty(mode)) {
            mode = "gradient";
        }
        // The page starts idle with the full chosen duration as its countdown and no elapsed time.
        remainingMs = durationMinutes * 60 * 1000L;
        elapsedMs = 0L;

        binding.tvSceneName.setText(titleRes);
        binding.ivHero.setImageResource(heroRes);

        binding.tvModeGradientDesc.setText(isSleep
                ? R.string.label_scene_mode_gradient_desc_sleep
                : R.string.label_scene_mode_gradient_desc);

        // A missing device or an empty name shows the placeholder text; the device image is only
        // loaded when its URL string is non-empty, otherwise ivDevice keeps its layout image.
        DeviceBean device = PreferencesUtils.getObject(DeviceBean.class);
        if (device != null) {
            if (!TextUtils.isEmpty(device.getName())) {
                binding.tvDeviceName.setText(device.getName());
            } else {
                binding.tvDeviceName.setText(R.string.label_scene_device_name_placeholder);
            }
            if (!TextUtils.isEmpty(device.getImg())) {
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivDevice, device.getImg());
            }
        } else {
            binding.tvDeviceName.setText(R.string.label_scene_device_name_placeholder);
        }

        updateTimeDisplay();
        updateModeBackgrounds();
        updateRunIcon();

        // All five views share one listener class and are told apart only by the index passed in.
        binding.ivClose.setOnClickListener(new SceneMorningClickListener(this, 0));
        binding.llTimePicker.setOnClickListener(new SceneMorningClickListener(this, 1));
        binding.llModeGradient.setOnClickListener(new SceneMorningClickListener(this, 2));
        binding.llModeRandom.setOnClickListener(new SceneMorningClickListener(this, 3));
        binding.llModeSwitch.setOnClickListener(new SceneMorningClickListener(this, 4));

        // 注册设备控制状态广播
        if (!receiverRegistered) {
            // The filter matches the action that onReceive checks again, and the receiver is not
            // exported to other apps.
            IntentFilter filter = new IntentFilter("com.jalrerio.yuanho.action.DEVICE_CONTROL_UPDATE");
            ContextCompat.registerReceiver(this, deviceControlReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        // 如果 service 已经在跑同一场景，直接进入"运行中"
        syncFromService();

        // Sends a show event whose name depends on the scene, tagged with the scene type.
        HashMap<String, String> showEvent = new HashMap<>();
        showEvent.put("scene_type", sceneType);
        UmengAnalytics.trackEvent(this, isSleep
                ? "scene_sleep_show"
                : "scene_morning_show", showEvent);
    }

    /**
     * 根据 service 当前状态决定 UI 是否进入"运行中"。
     */
    public final void syncFromService() {
        // A null activeKind is compared as "", which never equals "sleep" or "morning", so the
        // page is then not treated as running with the service.
        String myKind = "sleep".equals(sceneType) ? "sleep" : "morning";
        // When the service runs this same scene, its static remaining time, level and elapsed time
        // are applied with running forced to true.
        if (DeviceControlService.running
                && TextUtils.equals(DeviceControlService.activeKind == null ? "" : DeviceControlService.activeKind, myKind)) {
            // 剩余时间、强度与累计时间均以 service 为准
            applyControlUpdate(
                    DeviceControlService.broadcastRemainingMs,
                    DeviceControlService.currentLevel,
                    DeviceControlService.broadcastElapsedMs,
                    true);
        } else if (running) {
            // service 已不在跑，但页面状态是运行中：复位
            applyControlUpdate(remainingMs, ZERO_VALUE, elapsedMs, false);
        }
    }

    /** 更新强度数值与强度视图。 */
    public final void setIntensityLevel(int level) {
        // The number and the intensity view always get the same level.
        binding.tvIntensityLevel.setText(String.valueOf(level));
        binding.intensityView.setLevel(level);
    }

    public final void updateTimePicker() {
        // While running, the picker is disabled and dimmed to 0.6 alpha so the duration cannot
        // change mid-run.
        binding.llTimePicker.setEnabled(!running);
        binding.llTimePicker.setAlpha(running ? 0.6f : 1.0f);
        // 运行中隐藏箭头
        binding.ivTimeArrow.setVisibility(running ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the two mode items are locked while running; llModeSwitch keeps its enabled state.
     */
    public final void updateModeButtons() {
        binding.llModeGradient.setEnabled(!running);
        binding.llModeRandom.setEnabled(!running);
        binding.llModeCard.setAlpha(running ? 0.6f : 1.0f);
    }

    public final void updateModeBackgrounds() {
        // Exactly one of the two mode items gets the selected background at a time.
        boolean isGradient = "gradient".equals(mode);
        binding.llModeGradient.setBackgroundResource(isGradient
                ? R.drawable.bg_scene_mode_item_selected
                : R.drawable.bg_scene_mode_item_normal);
        binding.llModeRandom.setBackgroundResource(isGradient
                ? R.drawable.bg_scene_mode_item_normal
                : R.drawable.bg_scene_mode_item_selected);
    }

    public final void updateRunIcon() {
        // The icon only reflects the running flag, so callers must update running before calling
        // this.
        binding.ivModeIcon.setImageResource(running
                ? R.mipmap.ic_scene_ms_k
                : R.mipmap.ic_scene_ms_g);
    }

    public final void updateTimeDisplay() {
        // Example: 3725000 ms gives totalSec 3725, h = 1, m = 125/60 = 2, s = 5, shown as
        // 01:02:05; hours are not capped at 23.
        long totalSec = remainingMs / 1000L;
        long h = totalSec / 3600L;
        long m = (totalSec % 3600L) / 60L;
        long s = totalSec % 60L;
        binding.tvTimeDisplay.setText(String.format("%02d:%02d:%02d", h, m, s));
    }

    @Override
    public final void onResume() {
        // Broadcasts sent while the page was away are caught up with by reading the service's
        // static state again.
        super.onResume();
        // 回到页面时，重新同步 service 状态到 UI
        syncFromService();
    }

    @Override
    public final void onDestroy() {
        // Any exception from unregistering is swallowed, and the flag is cleared either way.
        if (receiverRegistered) {
            try {
                unregisterReceiver(deviceControlReceiver);
            } catch (Exception ignored) {
            }
            receiverRegistered = false;
        }
        // Activity 真正结束且仍在运行时，通知 service 停止
        if (isFinishing() && running) {
            DeviceControlService.requestStop(this);
        }
        // A dialog still showing is dismissed before the activity's window is torn down.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
