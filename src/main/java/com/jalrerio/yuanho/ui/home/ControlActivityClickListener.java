/*
 * Handles every click on the control screen with one listener class, where the action code given
 * at construction picks what a tap does. Depending on the code, a tap ends a recording and uploads
 * the recorded frequencies and durations as a new pl through the activity's plClient, deletes the
 * current pl, opens the pl list or the mode recording screen, closes the activity, or starts or
 * stops playback. The listener keeps no state of its own. It reads and writes fields of
 * ControlActivity and of the FrequencyUtil singleton, and recording is tied to handler message 1
 * here.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlActivityClickListener implements android.view.View.OnClickListener {
    // Selects which of the activity's views this listener serves
    public final int action;
    /**
     * The activity whose fields and methods every branch reads and changes.
     */
    public final ControlActivity activity;

    public ControlActivityClickListener(ControlActivity controlActivity, int action) {
        this.action = action;
        this.activity = controlActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Only acts when mode is 1; a tap in any other mode does nothing.
                if (activity.mode == 1) {
                    // Stop recording and save the recorded frequencies as a new pl
                    activity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                    ArrayList recorded = FrequencyUtil.getInstance().frequencies;
                    if (recorded != null && !recorded.isEmpty()) {
                        // The recorded lists are copied into new ArrayLists, so later changes to
                        // the singleton's lists do not reach the activity's copies; missing
                        // durations become an empty list.
                        activity.frequencies = new ArrayList<>(recorded);
                        ArrayList recordedDurations = FrequencyUtil.getInstance().durations;
                        activity.frequencyDurations = recordedDurations != null ? new ArrayList<>(recordedDurations) : new ArrayList<>();
                        String plName = activity.getString(R.string.label_my_pl);
                        // The mode switches to 2 before the JSON is built, so it stays switched
                        // even if building fails and nothing is uploaded.
                        activity.updateMode(2);
                        JSONObject plJson = new JSONObject();
                        try {
                            plJson.put("name", plName);
                            JSONObject data = new JSONObject();
                            ArrayList frequencyList = activity.frequencies;
                            if (frequencyList != null && !frequencyList.isEmpty()) {
                                StringBuilder frequencyBuilder = new StringBuilder();
                                for (Object frequency : activity.frequencies) {
                                    frequencyBuilder.append((String) frequency);
                                    frequencyBuilder.append(",");
                                }
                                // Each frequency is followed by a comma and the trailing one is
                                // cut off, e.g. "432" and "528" become "432,528".
                                data.put("frequency", frequencyBuilder.substring(0, frequencyBuilder.length() - 1));
                            }
                            int totalDuration = 0;
                            ArrayList durationList = activity.frequencyDurations;
                            if (durationList != null && !durationList.isEmpty()) {
                                StringBuilder durationBuilder = new StringBuilder();
                                for (Object item : activity.frequencyDurations) {
                                    String duration = (String) item;
                                    durationBuilder.append(duration);
                                    durationBuilder.append(",");
                                    try {
                                        // Durations are trimmed before being summed, but the
                                        // joined string keeps them as recorded, e.g. "30" and "
                                        // 45" give "30, 45" and a total of 75.
                                        totalDuration += Integer.parseInt(duration.trim());
                                    } catch (NumberFormatException e) {
                                        // A malformed duration does not count toward the total
                                    }
                                }
                                data.put("frequency_duration", durationBuilder.substring(0, durationBuilder.length() - 1));
                            }
                            plJson.put("data", data);
                            // A null or empty modeCode is sent as "classic".
                            plJson.put("mode", TextUtils.isEmpty(activity.modeCode) ? "classic" : activity.modeCode);
                            // Math.max keeps the reported duration at zero or above.
                            plJson.put("duration", Math.max(0, totalDuration));
                        } catch (JSONException e) {
                            // On a JSON failure the error is reported and nothing is sent to
                            // plClient.
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            return;
                        }
                        // The object sent has name, data holding the frequency and
                        // frequency_duration strings, mode and duration, and is passed to plClient
                        // in a single call.
                        activity.plClient.addFrequency(plJson);
                    } else {
                        // With nothing recorded, playback stops and a toast is shown instead of an
                        // upload.
                        activity.stopPlayback();
                        ToastUtils.show2(activity.getString(R.string.label_pl_lzz_null), 1);
                    }
                }
                return;
            case 1:
                activity.stopPlayback();
                IntentUtils.startActivity(activity, MyPlActivity.class);
                return;
            case 2:
                // Without a pl id there is nothing to delete, so the tap only stops playback.
                if (activity.plId == null) {
                    activity.stopPlayback();
                    return;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("id", activity.plId);
                    activity.plClient.deleteFrequency(jSONObject);
                    return;
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
            case 3:
                if (activity.mode == 1) {
                    activity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                }
                // A recording in mode 1 is ended first, so handler message 1 is not delivered
                // after the activity finishes.
                activity.finish();
                return;
            case 4:
                IntentUtils.startActivity(activity, ModeRecordActivity.class);
                return;
            default:
                // Modes 1 and 2 ignore this tap; mode 3 stops playback and every other mode starts
                // it.
                int mode = activity.mode;
                if (mode != 1 && mode != 2) {
                    if (mode == 3) {
                        activity.stopPlayback();
                        return;
                    } else {
                        activity.startPlayback();
                        return;
                    }
                }
                return;
        }
    }
}
