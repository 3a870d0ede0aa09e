/*
 * Serves as one listener object for many screens. The constructor stores a target object and an
 * int kind, and each callback casts target to the screen type it expects and then drives that
 * screen's views, presenter or device commands. Only onBarSelected and onRefresh read kind to
 * choose a screen type; every other callback assumes one fixed target type. An instance must
 * therefore be built with the target that matches the callback it is registered for, or the cast
 * throws ClassCastException when the callback runs.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.SettableImageProxy;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.databinding.ActivityTrainingChartBinding;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.adapter.GameCenterAdapter;
import com.jalrerio.yuanho.ui.adapter.MusicTrackAdapter;
import com.jalrerio.yuanho.ui.adapter.SceneAdapter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.MusicTrack;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButton;
import com.jalrerio.yuanho.ui.home.classic.ClassicSpecialButtonAdapter;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IconDragListener;
import com.jalrerio.yuanho.util.TrainingFormatUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.view.TrainingBarChartView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeEventListener implements 
        ClassicSpecialButtonAdapter.OnSpecialClickListener, 
        OnRefreshListener, 
        IconDragListener.PositionChangeListener, 
        GameCenterAdapter.OnItemClickListener, 
        MusicTrackAdapter.OnTrackClickListener, 
        AudioPlayer.Callback, 
        OnCompleteListener, 
        SceneAdapter.OnItemClickListener, 
        TrainingBarChartView.OnBarSelectedListener, 
        DialogUtils.DialogValueListener {
        
    /**
     * Selector read only by onBarSelected (9 means a TrainingChartActivity target, any other value
     * a ZbqChartActivity) and by onRefresh (1, 6 or any other value).
     */
    public final int kind;
    public final Object target;

    public HomeEventListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBarSelected(float durationSec, int index) {
        switch (kind) {
            case 9:
                TrainingChartActivity activity = (TrainingChartActivity) target;
                // An index outside dateKeys leaves the tooltip unchanged instead of throwing.
                if (index >= 0) {
                    if (index < activity.dateKeys.length) {
                        ActivityTrainingChartBinding b = activity.binding;
                        b.llTooltip.setVisibility(0);
                        // Negative durations clamp to zero and the fraction is dropped before
                        // whole minutes are taken, so 125.7 s becomes 125 s and shows as 2
                        // minutes.
                        int totalSeconds = Math.max(0, (int) durationSec);
                        int minutes = totalSeconds / 60;
                        b.tvTooltipMinutes.setText(activity.getString(R.string.label_training_minutes, new Object[]{Integer.valueOf(minutes)}));
                        String dateLabel = activity.dateKeys[index];
                        int periodMode = activity.periodMode;
                        // periodMode 2 shows the label as is, and other ranges format it as a date.
                        if (periodMode == 2) {
                            b.tvTooltipDate.setText(dateLabel);
                        } else {
                            b.tvTooltipDate.setText(TrainingFormatUtils.formatDate(activity, dateLabel));
                        }
                        // Queued with post so the chart update runs on a later turn of the UI
                        // thread, after the texts set above; the Zbq branch below has no such
                        // step.
                        b.llTooltip.post(new ChartUpdateRunnable(index, 1, activity));
                    }
                }
                return;
            default:
                // Every kind other than 9 reaches this branch, so the target must be a
                // ZbqChartActivity.
                ZbqChartActivity zbqChartActivity = (ZbqChartActivity) target;
                if (index >= 0) {
                    if (index < zbqChartActivity.dateKeys.length) {
                        ActivityTrainingChartBinding zbqBinding = zbqChartActivity.binding;
                        zbqBinding.llTooltip.setVisibility(0);
                        int zbqTotalSeconds = Math.max(0, (int) durationSec);
                        int zbqMinutes = zbqTotalSeconds / 60;
                        zbqBinding.tvTooltipMinutes.setText(zbqChartActivity.getString(R.string.label_training_minutes, new Object[]{Integer.valueOf(zbqMinutes)}));
                        String zbqDateLabel = zbqChartActivity.dateKeys[index];
                        int zbqMode = zbqChartActivity.mode;
                        if (zbqMode == 2) {
                            zbqBinding.tvTooltipDate.setText(zbqDateLabel);
                        } else {
                            zbqBinding.tvTooltipDate.setText(TrainingFormatUtils.formatDate(zbqChartActivity, zbqDateLabel));
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onPositionChanged(float y, float x) {
        DrawStrokeFragment fragment = (DrawStrokeFragment) this.target;
        YhLog.logInfo("New position: X=" + y + " dragBottom+btnHeight=" + (fragment.dragBottom + fragment.btnHeight));
        fragment.binding.hintView.setVisibility(8);
        // Worked example: dragTop 100, dragBottom 600 and btnHeight 50 give a range of 500 and a
        // step of 50. A drop at y 300 gives (650 − 300) / 50 = 7, minus 1 = 6; a drop at y 620 is
        // within one step, so output stops.
        int dragBottom = fragment.dragBottom;
        int range = dragBottom - fragment.dragTop;
        // The drag range is split into ten steps; dropping in the lowest step or below stops output
        if (range <= 0 || (dragBottom + fragment.btnHeight) - y <= range / 10) {
            fragment.lineValue = 0;
            fragment.applyLineValue(0);
            // Both stop paths set the field, refresh the view, send the same command and pass the
            // same value to FrequencyUtil.
            BleUtils.sendCommand(null, 5, "00");
            FrequencyUtil.getInstance().addFrequency("00");
        } else {
            fragment.lineValue = ((int) (((dragBottom + fragment.btnHeight) - y) / (range / 10))) - 1;
            // A drop just above the first step gives 1 − 1 = 0, which is also treated as a stop.
            if (fragment.lineValue <= 0) {
                fragment.lineValue = 0;
                fragment.applyLineValue(0);
                BleUtils.sendCommand(null, 5, "00");
                FrequencyUtil.getInstance().addFrequency("00");
            } else {
                fragment.applyLineValue(fragment.lineValue);
                Handler handler = fragment.handler;
                if (handler != null) {
                    // Removing any pending message 0 first keeps at most one queued, so a fast run
                    // of drags yields a single message 50 ms after the latest one. Non-zero values
                    // send no command here; that is left to the message handled by
                    // fragment.handler, and nothing is queued if the handler is null.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 50L);
                }
            }
        }
        YhLog.logInfo("diy模式 lineValue：" + fragment.lineValue);
    }

    @Override
    public void onMusicTrackSelected(MusicTrack track, int position) {
        // The track list of MusicActivity: the tapped track plays and the list closes.
        ((MusicActivity) this.target).selectTrack(track);
    }

    @Override
    public void onCompletion(Boolean bool) {
        // Playback is marked stopped on every completion. The end dialog appears only when the
        // result is Boolean.TRUE (null counts as not true) and the page is still active, and its
        // two buttons are bound to PlotDetailClickListener actions 2 and 3.
        PlotDetailActivity activity = (PlotDetailActivity) this.target;
        activity.playing = false;
        if (Boolean.TRUE.equals(bool) && activity.isPageActive()) {
            activity.completeDialog = DialogUtils.showCommonDialog(activity, "", activity.getString(R.string.label_plot_detail_bfwc), activity.getString(R.string.label_plot_detail_tc), activity.getString(R.string.label_plot_detail_cxbf), new PlotDetailClickListener(activity, 2), new PlotDetailClickListener(activity, 3));
        }
    }

    @Override
    public void onValueSelected(String length) {
        ZbqControlActivity activity = (ZbqControlActivity) this.target;
        // The dialog is dismissed before the record is built, so it closes even if building fails.
        activity.lengthDialog.dismiss();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("mode", "zbxl");
            jSONObject.put("duration", activity.duration);
            // length must be an integer string. parseInt throws NumberFormatException otherwise, and
            // that exception is not caught here.
            jSONObject.put("length", Integer.parseInt(length));
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        }
        activity.presenter.addModeRecord(jSONObject);
    }

    @Override
    public void onSpecialClick(ClassicSpecialButton button, boolean selected) {
        ControlActivity controlActivity = (ControlActivity) this.target;
        HashSet set = controlActivity.selectedKeys;
        // A null button returns before the set or the adapter changes.
        if (button == null) {
            return;
        }
        DeviceBean deviceBean = button.device;
        ButtonBean buttonBean = button.button;
        String keyOf = ClassicSpecialButtonAdapter.keyOf(button);
        // The flag passed to sendSpecialCommand is the opposite of selected: selecting sends false
        // and deselecting sends true.
        if (selected) {
            set.add(keyOf);
            controlActivity.sendSpecialCommand(deviceBean, buttonBean, false);
        } else {
            set.remove(keyOf);
            controlActivity.sendSpecialCommand(deviceBean, buttonBean, true);
        }
        // Passes the activity's own set, just updated above, so the adapter sees the current keys.
        controlActivity.specialButtonAdapter.setSelectedKeys(set);
    }

    @Override
    public void onComplete(Task task) {
        // Closes the image proxy once the task finishes, whatever its result; the task itself is
        // never inspected.
        ForwardingImageProxy proxy = (SettableImageProxy) this.target;
        proxy.close();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Kind 1 reloads the device list, kind 6 reloads plots from page 1, and any other kind
        // reloads mode records on a ZbqRecordActivity target.
        switch (kind) {
            case 1:
                ((DeviceListActivity) target).presenter.getMyDevices();
                return;
            case 6:
                PlotListActivity plotListActivity = (PlotListActivity) target;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("page", 1);
                    // If put throws JSONException, loadPlots is never called.
                    plotListActivity.presenter.loadPlots(jSONObject);
                    return;
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
            default:
                ((ZbqRecordActivity) target).presenter.getModeRecords();
                return;
        }
    }
}
