/*
 * Drives the morning or sleep scene screen from its buttons, with all state on the
 * SceneMorningActivity: running, mode, durationMinutes, remainingMs, elapsedMs and two dialogs.
 * The duration picker it builds sends confirm to MultiClickListener and close back here in mode 6.
 * The exit prompt returns here in mode 5. Starting hands scene, mode and timing to
 * DeviceControlService, and stopping asks it to stop.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.WheelNumberPicker;

import java.util.HashMap;

/**
 * 起床睡眠页面点击事件:
 * 0, 返回按钮点击;
 * 1, 时长区域点击，选择时长;
 * 2, 梯度选择模式点击;
 * 3, 随机选择模式点击;
 * 4, 启动/停止按钮点击;
 * 5, 退出提示对话框，选择退出按钮点击;
 * 其他, 时长选择弹窗的关闭按钮点击;
 */
public final class SceneMorningClickListener implements View.OnClickListener {
    public final int mode;
    public final SceneMorningActivity activity;

    public SceneMorningClickListener(SceneMorningActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Leaving is immediate only when idle; during a run an exit prompt is kept in
                // pendingDialog, so that mode 5 can dismiss it before finishing.
                if (!activity.running) {
                    activity.finish();
                } else {
                    activity.pendingDialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_notify_title),
                            activity.getString(R.string.label_scene_close_tip), activity.getString(R.string.label_cancel),
                            activity.getString(R.string.label_confirm), new SceneMorningClickListener(activity, 5), null);
                }
                break;
            case 1:
                if (!activity.running) {
                    if (activity.dialog != null && activity.dialog.isShowing()) {
                        // 避免重复显示
                        return;
                    }
                    // A new Dialog is built on each open and stored in activity.dialog, which both
                    // the close branch here and MultiClickListener's confirm branch dismiss.
                    activity.dialog = new Dialog(activity, R.style.DialogTheme);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View dv = inflater.inflate(R.layout.dialog_scene_duration_picker, null);
                    activity.dialog.setContentView(dv);
                    Window dw = activity.dialog.getWindow();
                    if (dw != null) {
                        dw.setGravity(Gravity.BOTTOM);
                        dw.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dw.setBackgroundDrawableResource(android.R.color.transparent);
                        dw.setWindowAnimations(R.style.BottomDialogAnimation);
                    }
                    WheelNumberPicker wheelMinutes = dv.findViewById(R.id.wheelMinutes);
                    // The wheel is bounded to 5 through 60 with a step of 5, and it is positioned
                    // at the current durationMinutes.
                    wheelMinutes.setMinValue(5);
                    wheelMinutes.setMaxValue(60);
                    wheelMinutes.setStep(5);
                    wheelMinutes.scrollToValue(activity.durationMinutes, false);
                    View ivClose = dv.findViewById(R.id.ivClose);
                    ivClose.setOnClickListener(new SceneMorningClickListener(activity, 6));
                    View btnConfirm = dv.findViewById(R.id.btnConfirm);
                    btnConfirm.setOnClickListener(new MultiClickListener(4, activity, wheelMinutes));
                    // Showing is skipped while the activity is finishing, so no dialog window is
                    // added to a closing screen.
                    if (!activity.isFinishing()) {
                        activity.dialog.show();
                    }
                }
                break;
            case 2:
                // The mode is locked during a run. The choice is saved under a key picked by
                // sceneType: "sleep" selects scene_sleep_mode, and anything else, null included,
                // selects scene_morning_mode.
                if (activity.running || activity.running) {
                    break;
                }
                activity.mode = "gradient";
                String modeKey = "sleep".equals(activity.sceneType) ? "scene_sleep_mode" : "scene_morning_mode";
                PreferencesUtils.putString(modeKey, activity.mode);
                activity.updateModeBackgrounds();
                break;
            case 3:
                // Same lock and key rule as the gradient branch, storing "random" instead.
                if (activity.running || activity.running) {
                    break;
                }
                activity.mode = "random";
                String modeKeyX = "sleep".equals(activity.sceneType) ? "scene_sleep_mode" : "scene_morning_mode";
                PreferencesUtils.putString(modeKeyX, activity.mode);
                activity.updateModeBackgrounds();
                break;
            case 4:
                // Stopping leaves remainingMs and elapsedMs unchanged, so the next start only
                // resets them when remainingMs is zero or below.
                if (activity.running) {
                    // 点击停止按钮, 停止设备并将强度设为0
                    activity.running = false;
                    DeviceControlService.requestStop(activity);
                    activity.setIntensityLevel(0);
                    activity.updateTimePicker();
                    activity.updateModeButtons();
                    activity.updateRunIcon();
                } else {
                    // 点击运行按钮, 将状态设置为running, 同时开启定时任务
                    if (activity.remainingMs <= 0) {
                        // An exhausted countdown restarts at the full length; for example, 15
                        // minutes gives 900,000 ms, with elapsed time back at 0.
                        activity.remainingMs = activity.durationMinutes * 60 * 1000L;
                        activity.elapsedMs = 0L;
                    }
                    activity.running = true;
                    activity.updateTimePicker();
                    activity.updateModeButtons();
                    activity.updateRunIcon();
                    // 设备控制
                    String controlScene = "sleep".equals(activity.sceneType) ? "sleep" : "morning";
                    // The service gets the full configured length plus the current elapsedMs; for
                    // example, 20 minutes gives 1,200,000 ms.
                    long controlDuration = 1000L * (activity.durationMinutes * 60);
                    DeviceControlService.startTimed(activity, controlScene, activity.mode, controlDuration, activity.elapsedMs);
                    // 埋点统计
                    HashMap<String, String> params = new HashMap<>();
                    // The event name follows sceneType the same way as the mode preference key.
                    params.put("scene_type", activity.sceneType);
                    params.put("duration_min", String.valueOf(activity.durationMinutes));
                    params.put("control_mode", activity.mode);
                    String eventId = "sleep".equals(activity.sceneType) ? "scene_sleep_start" : "scene_morning_start";
                    UmengAnalytics.trackEvent(activity, eventId, params);
                }
                break;
            case 5:
                // This is only reached from the prompt opened in mode 0, so pendingDialog is set
                // by then.
                activity.pendingDialog.dismiss();
                activity.finish();
                break;
            default:
                // Mode 6 is the picker's close button and only dismisses it, leaving
                // durationMinutes unchanged.
                activity.dialog.dismiss();
                break;
        }
    }
}
