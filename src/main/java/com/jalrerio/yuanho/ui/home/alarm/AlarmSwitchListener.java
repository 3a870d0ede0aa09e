/*
 * Reacts to checked changes of a compound button on behalf of target. Only kind 0 does any work:
 * it treats target as an AlarmActivity and turns the alarm off when the button is unchecked. When
 * the button is checked, it first requires exact-alarm permission and then shows one confirmation
 * dialog. Every other kind returns at once.
 */
package com.jalrerio.yuanho.ui.home.alarm;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.AlarmScheduler;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.google.android.material.chip.Chip;

/**
 * 闹钟页面开关与 Chip 选中状态的监听。
 */
public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch in onCheckedChanged. Only 0 is handled, and for 0 target must be an
     * AlarmActivity or the cast throws.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public AlarmSwitchListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                AlarmActivity activity = (AlarmActivity) target;
                // While the activity reports running, every change is ignored, so nothing is
                // scheduled, refreshed or shown.
                if (activity.running) {
                    return;
                }
                if (!isChecked) {
                    AlarmScheduler.setAlarmEnabled(activity, false);
                    activity.refreshExactSwitch();
                    return;
                }
                // 开：先走权限流程
                if (!AlarmScheduler.canScheduleExactAlarms(activity)) {
                    // Turns the switch back off and opens the system settings page, because
                    // enabling cannot go on without exact-alarm permission.
                    activity.binding.alarmSwitch.setChecked(false);
                    ToastUtils.show2(activity.getString(R.string.label_alarm_need_exact), 1);
                    AlarmScheduler.openExactAlarmSettings(activity);
                    return;
                }
                // A new dialog is built only when none exists or the last one is no longer
                // showing, so repeated toggles do not stack dialogs. This branch never calls
                // setAlarmEnabled itself.
                if (activity.permissionDialog == null || !activity.permissionDialog.isShowing()) {
                    activity.permissionDialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_notify_title), activity.getString(R.string.label_alarm_device_power_tip), activity.getString(R.string.label_cancel), activity.getString(R.string.label_confirm), new AlarmClickListener(activity, 7), new AlarmClickListener(activity, 8));
                    return;
                }
                return;
            }
            default:
                // A Chip hands its checked changes to its own listeners inside the library, so
                // nothing is left to do here.
                return;
        }
    }
}
