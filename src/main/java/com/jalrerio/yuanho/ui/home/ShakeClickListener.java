/*
 * Handles the shake-recording screen's buttons; the action number picks the branch, and
 * ShakeActivity.state decides what the main button and action 0 do. Action 0 stops a recording,
 * copies the FrequencyUtil singleton's frequencies and durations into the activity and sends them
 * as one JSON object through presenter.addFrequency. Action 2 asks the presenter to delete the
 * saved pattern by patternId, and action 3 stops an active recording before finishing. The default
 * branch starts or resets a recording depending on state.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShakeClickListener implements View.OnClickListener {
    public final int action;
    public final ShakeActivity activity;

    public ShakeClickListener(ShakeActivity shakeActivity, final int action) {
        this.action = action;
        this.activity = shakeActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // Stopping only applies in state 1; in any other state this button does nothing.
                if (activity.state == 1) {
                    // 停止录制并保存录制到的频率
                    activity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                    ArrayList frequencies = FrequencyUtil.getInstance().frequencies;
                    if (frequencies != null && !frequencies.isEmpty()) {
                        // The lists are copied, so later changes to the singleton's lists do not
                        // alter what is saved.
                        activity.frequencyList = new ArrayList<>(frequencies);
                        ArrayList durations = FrequencyUtil.getInstance().durations;
                        activity.durationList = durations != null ? new ArrayList<>(durations) : new ArrayList<>();
                        String name = activity.getString(R.string.label_my_pl);
                        activity.setState(2);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("name", name);
                            JSONObject data = new JSONObject();
                            ArrayList frequencyList = activity.frequencyList;
                            if (frequencyList != null && !frequencyList.isEmpty()) {
                                StringBuilder builder = new StringBuilder();
                                int size = frequencyList.size();
                                // Joins the entries with commas and drops the trailing one, so
                                // ["12","30"] becomes "12,30"; every entry must be a String or the
                                // cast throws.
                                for (int i = 0; i < size; i++) {
                                    builder.append((String) frequencyList.get(i));
                                    builder.append(",");
                                }
                                data.put("frequency", builder.substring(0, builder.length() - 1));
                            }
                            ArrayList durationList = activity.durationList;
                            int totalDuration = 0;
                            if (durationList != null && !durationList.isEmpty()) {
                                StringBuilder builder = new StringBuilder();
                                int size = durationList.size();
                                for (int i = 0; i < size; i++) {
                                    String duration = (String) durationList.get(i);
                                    builder.append(duration);
                                    builder.append(",");
                                    try {
                                        // Durations are summed after trimming, while the joined
                                        // text keeps them as they are. For example, ["500","
                                        // 250","x"] gives "500, 250,x" and a total of 750.
                                        totalDuration += Integer.parseInt(duration.trim());
                                    } catch (NumberFormatException e) {
                                        // 无法解析的时长不计入总时长
                                    }
                                }
                                data.put("frequency_duration", builder.substring(0, builder.length() - 1));
                            }
                            object.put("data", data);
                            object.put("mode", "shake");
                            // Clamped so that a sum of negative entries, for example ["-5"], is
                            // sent as 0.
                            object.put("duration", Math.max(0, totalDuration));
                        } catch (JSONException e) {
                            // On a JSON error the upload is skipped, although state 2 and the
                            // copied lists are already set.
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            return;
                        }
                        activity.presenter.addFrequency(object);
                    } else {
                        // An empty recording returns the screen to its reset state and tells the
                        // user that nothing was recorded.
                        activity.resetState();
                        ToastUtils.show2(activity.getString(R.string.label_pl_lzz_null), 1);
                    }
                }
                return;
            case 1:
                activity.resetState();
                IntentUtils.startActivity(activity, MyPlActivity.class);
                return;
            case 2:
                // With no saved pattern id there is nothing to delete by id, so only the local
                // state is reset.
                if (activity.patternId == null) {
                    activity.resetState();
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", activity.patternId);
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    activity.presenter.deleteFrequency(object);
                }
                return;
            case 3:
                if (activity.state == 1) {
                    activity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                }
                activity.finish();
                return;
            case 4:
                IntentUtils.startActivity(activity, ModeRecordActivity.class);
                return;
            default: {
                // In states 1 and 2 the main button does nothing, state 3 resets, and any other
                // state (for example 0) starts a new recording.
                int state = activity.state;
                if (state != 1 && state != 2) {
                    if (state == 3) {
                        activity.resetState();
                    } else {
                        activity.startRecording();
                    }
                }
            }
        }
    }
}
