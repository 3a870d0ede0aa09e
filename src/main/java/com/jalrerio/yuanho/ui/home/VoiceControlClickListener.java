/*
 * Handles the VoiceControlActivity buttons, each with an action fixed at construction. The
 * activity's state field drives the flow. Action 5 starts a session, or resets from state 3.
 * Action 0 ends a capture in state 1 by stopping FrequencyUtil and saving the captured frequencies
 * and durations as a playlist through the presenter. Action 2 deletes the saved playlist. The
 * other actions open the playlist or record screens, finish the activity, or toggle microphone
 * recording after a permission check.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

// Click handler for the VoiceControlActivity buttons; the action selects which button was pressed.
public final class VoiceControlClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final VoiceControlActivity activity;
    public VoiceControlClickListener(VoiceControlActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onClick(android.view.View v) {
        switch (action) {
            case 0:
                // Saving works only during capture (state 1). Pending message 1 is removed and
                // FrequencyUtil's running flag cleared before its lists are read.
                if (activity.state != 1) {
                    return;
                }
                activity.handler.removeMessages(1);
                FrequencyUtil.getInstance().running = false;
                List<String> frResultStr = FrequencyUtil.getInstance().frequencyList;
                // With no captured frequency, the session is reset and a toast shown instead of
                // saving an empty playlist.
                if (frResultStr == null || frResultStr.isEmpty()) {
                    activity.reset();
                    ToastUtils.show2(activity.getString(R.string.label_pl_lzz_null), 1);
                    return;
                }
                // New lists are built from FrequencyUtil's data, and a null duration list becomes
                // an empty one.
                activity.frequencyList = new ArrayList<>(frResultStr);
                List<String> prResultStr = FrequencyUtil.getInstance().durationList;
                if (prResultStr != null) {
                    activity.durationList = new ArrayList<>(prResultStr);
                } else {
                    activity.durationList = new ArrayList<>();
                }
                String playListName = activity.getString(R.string.label_my_pl);
                // State 2 is set before the request goes out, so action 5 ignores taps while the
                // playlist is being saved.
                activity.setState(2);
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("name", playListName);
                    org.json.JSONObject playListInfo = new org.json.JSONObject();
                    // Values are joined with commas and the trailing comma cut off; for example
                    // ["10","20"] gives "10,20". An empty list leaves the key out.
                    if (activity.frequencyList != null && !activity.frequencyList.isEmpty()) {
                        StringBuilder mFrStr = new StringBuilder();
                        java.util.Iterator iterator = activity.frequencyList.iterator();
                        while (iterator.hasNext()) {
                            String fr = (String) iterator.next();
                            mFrStr.append(fr).append(",");
                        }
                        playListInfo.put("frequency", mFrStr.substring(0, mFrStr.length() - 1));
                    }
                    int tpDuration = 0;
                    if (activity.durationList != null && !activity.durationList.isEmpty()) {
                        StringBuilder prStr = new StringBuilder();
                        java.util.Iterator durationIterator = activity.durationList.iterator();
                        while (durationIterator.hasNext()) {
                            String pr = (String) durationIterator.next();
                            prStr.append(pr).append(",");

                            // Each duration is also added to the total: "30", " 15" and "x" give
                            // 45, since the value that cannot be parsed adds nothing. Math.max
                            // keeps the stored total at 0 or more.
                            try {
                                int mSn = Integer.parseInt(pr.trim());
                                tpDuration += mSn;
                            } catch (NumberFormatException e) {
                                // non-numeric durations are left out of the total
                            }
                        }
                        playListInfo.put("frequency_duration", prStr.substring(0, prStr.length() - 1));
                    }
                    jsonObject.put("data", playListInfo);
                    jsonObject.put("mode", "voice");
                    jsonObject.put("duration", Math.max(0, tpDuration));
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                activity.presenter.addFrequency(jsonObject);
                break;
            case 1:
                activity.reset();
                IntentUtils.startActivity(activity, MyPlActivity.class);
                break;
            case 2:
                // Without a saved playlist id there is nothing to delete, so the screen is only
                // reset.
                if (activity.playlistId == null) {
                    activity.reset();
                    return;
                }
                org.json.JSONObject json = new org.json.JSONObject();
                try {
                    json.put("id", activity.playlistId);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                activity.presenter.deleteFrequency(json);
                break;
            case 3:
                // During capture, pending message 1 is removed and FrequencyUtil stopped before
                // the activity finishes.
                if (activity.state == 1) {
                    activity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().running = false;
                }
                activity.finish();
                break;
            case 4:
                IntentUtils.startActivity(activity, ModeRecordActivity.class);
                break;
            case 5:
                // States 1 and 2 ignore the tap, state 3 resets, and any other state starts a new
                // session.
                switch (activity.state) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        activity.reset();
                        break;
                    default:
                        activity.startSession();
                }
                break;
            default:
                if (!activity.recording) {
                    // Recording starts only when requestPermissions with request code 30 returns
                    // true; otherwise this tap does nothing more.
                    if (activity.requestPermissions(30, activity.permissions, activity.getString(R.string.label_microphone_permissions_desc))) {
                        activity.startRecording();
                    }
                } else {
                    activity.stopRecording();
                }
        }

    }
}
