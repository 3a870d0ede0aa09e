/*
 * Handles ZbqControlActivity clicks. The action fixed at construction picks the branch, and all
 * state lives in the activity. Action 6 builds a bottom-sheet mode dialog whose two options wrap
 * new listeners with actions 0 and 1, selecting modes 0 and 2. Action 7 starts or pauses the
 * elapsed-time timer driven by message 0 on the activity's timer handler. Actions 8 and 9 step the
 * power bar within 0 to 50 and send the value. Actions 3 to 7 return early when
 * Utils.isRecentDuplicate(1000, "clickView") reports a recent click, and all of them share that
 * key.
 */
package com.jalrerio.yuanho.ui.home;

import android.app.Dialog;
import android.os.Handler;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.DialogDismissListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.Utils;

// Click handler for ZbqControlActivity: modes, timer, power and navigation.
public final class ZbqControlClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ZbqControlActivity activity;
    public ZbqControlClickListener(ZbqControlActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                ZbqControlActivity current = ZbqControlActivity.instance;
                activity.selectMode(0);
                break;
            case 1:
                current = ZbqControlActivity.instance;
                activity.selectMode(2);
                break;
            case 2:
                // Closes the dialog before the activity finishes.
                activity.dialog.dismiss();
                activity.finish();
                break;
            case 3:
                current = ZbqControlActivity.instance;
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                // Closes the screen only when the timer is idle; while timing, it stops the timer
                // instead, passing true.
                if (!activity.timing) {
                    activity.finish();
                } else {
                    activity.stopTimer(true);
                }
                break;
            case 4:
                current = ZbqControlActivity.instance;
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                IntentUtils.startActivity(activity, DeviceMoreActivity.class);
                break;
            case 5:
                current = ZbqControlActivity.instance;
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                IntentUtils.startActivity(activity, ZbqRecordActivity.class);
                break;
            case 6:
                current = ZbqControlActivity.instance;
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                ZbqControlClickListener trainClick = new ZbqControlClickListener(activity, 0);
                ZbqControlClickListener cupClick = new ZbqControlClickListener(activity, 1);
                Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_zbq_mode_select);
                DialogUtils.applyBottomSheetStyle(dialog, 0.6F);
                // Each option's click goes through ActionClickListener together with the dialog
                // and its mode listener; Cancel only dismisses the dialog.
                dialog.findViewById(R.id.tvTrainMode).setOnClickListener(new ActionClickListener(22, dialog, trainClick));
                dialog.findViewById(R.id.tvCupMode).setOnClickListener(new ActionClickListener(23, dialog, cupClick));
                dialog.findViewById(R.id.tvCancel).setOnClickListener(new DialogDismissListener(dialog, 12));
                dialog.setCancelable(true);
                // The dialog is not shown over an activity that is already finishing.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
                break;
            case 7:
                current = ZbqControlActivity.instance;
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                Handler mHandler = activity.timerHandler;
                // Starting sets elapsed seconds to 0, shows that time in both timer views and
                // queues message 0 after 1000 ms. Pending message 0 is removed first, so only one
                // tick is queued.
                if (!activity.timing) {
                    activity.timing = true;
                    activity.elapsedSeconds = 0;
                    activity.binding.tvTimer.setText(ZbqControlActivity.formatTime(activity.elapsedSeconds));
                    activity.binding.tvTimerBig.setText(ZbqControlActivity.formatTime(activity.elapsedSeconds));
                    activity.binding.tvTimerControl.setText(R.string.label_zbq_pause_timer);
                    activity.binding.ivTimerControl.setImageResource(R.mipmap.ic_zbq_btn_pause);
                    if (mHandler != null) {
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, 1000L);
                    }
                } else {
                    // Pausing restores the start label and play icon, then calls stopTimer(false),
                    // whereas the back action passes true.
                    activity.timing = false;
                    activity.binding.tvTimerControl.setText(R.string.label_zbq_start_timer);
                    activity.binding.ivTimerControl.setImageResource(R.mipmap.ic_zbq_btn_play);
                    activity.stopTimer(false);
                }
                break;
            case 8:
                // Power moves up by 1 and is clamped, so 50 stays 50. sendPower is called even
                // when the value did not change.
                int pw = activity.binding.sbPower.getProgress();
                activity.binding.sbPower.setProgress(Math.min(pw + 1, 50));
                activity.sendPower();
                break;
            case 9:
                pw = activity.binding.sbPower.getProgress();
                // Power moves down by 1 and is clamped, so 0 stays 0, and the value is still sent.
                activity.binding.sbPower.setProgress(Math.max(pw - 1, 0));
                activity.sendPower();
                break;
            case 10:
                // Actions 10 and any other value repeat actions 0 and 1, selecting modes 0 and 2.
                current = ZbqControlActivity.instance;
                activity.selectMode(0);
                break;
            default:
                current = ZbqControlActivity.instance;
                activity.selectMode(2);
        }

    }
}
