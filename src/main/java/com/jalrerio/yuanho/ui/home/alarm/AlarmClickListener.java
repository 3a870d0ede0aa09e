/*
 * Handles every click on the alarm page and its dialogs, choosing the action by the integer id
 * given at construction. It reads and writes AlarmActivity's public fields directly. The duration
 * dialog, mode choice and time picker do nothing while activity.running is true. The stop actions
 * clear running, ask DeviceControlService to stop and cancel the notification. The page then
 * finishes if it was opened by the alarm firing. Ids 7 and 8 answer the permission dialog used
 * when enabling the scheduled alarm.
 */
package com.jalrerio.yuanho.ui.home.alarm;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.ActionClickListener;
import com.jalrerio.yuanho.util.AlarmScheduler;
import com.jalrerio.yuanho.util.NotificationUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.WheelNumberPicker;

public final class AlarmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Ids 0 to 10 have their own case; any other id opens the time
     * picker when idle.
     */
    public final int actionId;
    public final AlarmActivity activity;

    public AlarmClickListener(AlarmActivity alarmActivity, int actionId) {
        this.actionId = actionId;
        this.activity = alarmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                if (!activity.running) {
                    Dialog dialog = activity.durationDialog;
                    // A new dialog is built only when none is showing, so a double tap does not
                    // stack two.
                    if (dialog == null || !dialog.isShowing()) {
                        activity.durationDialog = new Dialog(activity, R.style.DialogTheme);
                        View durationView = LayoutInflater.from(activity).inflate(R.layout.dialog_scene_duration_picker, null);
                        activity.durationDialog.setContentView(durationView);
                        Window window = activity.durationDialog.getWindow();
                        if (window != null) {
                            window.setGravity(Gravity.BOTTOM);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and
                            // the content's height.
                            window.setLayout(-1, -2);
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            window.setWindowAnimations(R.style.BottomDialogAnimation);
                        }
                        WheelNumberPicker wheelMinutes = (WheelNumberPicker) durationView.findViewById(R.id.wheelMinutes);
                        // Durations run from 5 to 60 minutes in steps of 5. The wheel starts at
                        // the page's current duration.
                        wheelMinutes.setMinValue(5);
                        wheelMinutes.setMaxValue(60);
                        wheelMinutes.setStep(5);
                        wheelMinutes.scrollToValue(activity.durationMinutes, false);
                        durationView.findViewById(R.id.ivClose).setOnClickListener(new AlarmClickListener(activity, 4));
                        // Confirm is handled by ActionClickListener with id 1, which is handed the
                        // wheel.
                        durationView.findViewById(R.id.btnConfirm).setOnClickListener(new ActionClickListener(1, activity, wheelMinutes));
                        if (!activity.isFinishing()) {
                            activity.durationDialog.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1: {
                int ignored = AlarmActivity.zero;
                if (!activity.running) {
                    activity.controlMode = "gradient";
                    // Saved immediately, so startAlarm and the next init read the new mode.
                    PreferencesUtils.putString("alarmControlMode", "gradient");
                    activity.refreshModeButtons();
                    return;
                }
                return;
            }
            case 2: {
                int ignored = AlarmActivity.zero;
                if (!activity.running) {
                    activity.controlMode = "random";
                    PreferencesUtils.putString("alarmControlMode", "random");
                    activity.refreshModeButtons();
                    return;
                }
                return;
            }
            case 3:
                // running is cleared before requestStop. A later stop broadcast then finds running
                // false, and onAlarmUpdate only stores remainingMs.
                activity.running = false;
                DeviceControlService.requestStop(activity);
                activity.setIntensityLevel(0);
                // Reset to the full duration. With running false, refreshCountdown shows the
                // scheduled time instead.
                activity.remainingMs = activity.durationMinutes * 60 * 1000L;
                NotificationUtils.cancelNotification(activity);
                if (activity.firing) {
                    activity.finish();
                    return;
                } else {
                    activity.refreshCountdown();
                    return;
                }
            case 4:
                // Requires durationDialog to exist; this id is only attached to that dialog's
                // close icon.
                activity.durationDialog.dismiss();
                return;
            case 5:
                activity.timePickerDialog.dismiss();
                return;
            case 6:
                // Ending the task from the confirmation dialog always closes the page, whether it
                // was fired or not.
                activity.endTaskDialog.dismiss();
                activity.running = false;
                DeviceControlService.requestStop(activity);
                NotificationUtils.cancelNotification(activity);
                activity.finish();
                return;
            case 7:
                activity.permissionDialog.dismiss();
                // If enabling fails, the switch is turned back off and the exact-alarm settings
                // are opened. Otherwise the switch and hint are refreshed and the status text is
                // shown.
                if (!AlarmScheduler.setAlarmEnabled(activity, true)) {
                    activity.binding.switchEnable.setChecked(false);
                    ToastUtils.show2(activity.getString(R.string.label_alarm_need_exact), 1);
                    AlarmScheduler.openExactAlarmSettings(activity);
                    return;
                }
                activity.refreshExactSwitch();
                ToastUtils.show2(AlarmScheduler.getAlarmStatusText(activity), 1);
                return;
            case 8:
                // Resyncs the switch with the stored enabled state.
                activity.permissionDialog.dismiss();
                activity.refreshExactSwitch();
                return;
            case 9: {
                int ignored = AlarmActivity.zero;
                activity.confirmExit();
                return;
            }
            case 10:
                if (!activity.running) {
                    activity.showTimePicker();
                    return;
                }
                return;
            default:
                if (!activity.running) {
                    activity.showTimePicker();
                    return;
                }
                return;
        }
    }
}
