/*
 * Handles the buttons of SwipeActivity in one class, with the mode given at construction choosing
 * the action. Mode 0 toggles between swipe and DIY control, 1 stops recording and sends it to the
 * presenter, 2 resets recording and opens MyPlActivity, and 3 asks the presenter to delete the
 * plan with planId. Mode 4 closes the screen, 5 opens mode records, 6 starts or resets a
 * recording, and any other value opens ClassicControlActivity. Recording state comes from the
 * activity's playState and from the FrequencyUtil singleton, whose recording flag and frequency
 * and duration lists are read here.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.view.SwipeTrailView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwipeControlClickListener implements View.OnClickListener {
    public final int mode;
    public final SwipeActivity swipeActivity;

    public SwipeControlClickListener(SwipeActivity swipeActivity, int mode) {
        this.mode = mode;
        this.swipeActivity = swipeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DiyBroadcastQueue diyBroadcastQueue = this.swipeActivity.diyQueue;
                // Switching mode first drops any queued DIY broadcasts and their index, and resets
                // their timing, so the queue starts empty in the new mode.
                diyBroadcastQueue.queue.clear();
                diyBroadcastQueue.index.clear();
                diyBroadcastQueue.lastTime = 0L;
                SwipeActivity.ControlMode controlMode = this.swipeActivity.controlMode;
                SwipeActivity.ControlMode controlMode2 = SwipeActivity.ControlMode.SWIPE;
                SwipeActivity.ControlMode controlMode3 = SwipeActivity.ControlMode.DIY;
                // The mode flips: DIY becomes SWIPE, and SWIPE (or any other mode) becomes DIY.
                if (controlMode == controlMode3) {
                    controlMode3 = controlMode2;
                }
                this.swipeActivity.controlMode = controlMode3;
                // The DIY panel is GONE in swipe mode and visible otherwise.
                this.swipeActivity.binding.layoutDiy.setVisibility(controlMode3 == controlMode2 ? 8 : 0);
                this.swipeActivity.sendStop();
                Iterator it = this.swipeActivity.diySlots.iterator();
                while (it.hasNext()) {
                    this.swipeActivity.resetSlot((SwipeActivity.DiySlot) it.next());
                }
                this.swipeActivity.level = 0;
                this.swipeActivity.levelHistory.clear();
                this.swipeActivity.applyLevel(0);
                SwipeTrailView swipeTrailView = this.swipeActivity.binding.swipeTrail;
                // The trail view is cleared in place. Its running animation and pending fade-out
                // are cancelled, then its points and path are emptied and full opacity is
                // restored, so a half-faded trail from the old mode does not carry over.
                swipeTrailView.animate().cancel();
                swipeTrailView.removeCallbacks(swipeTrailView.fadeOutTask);
                swipeTrailView.points.clear();
                swipeTrailView.trailPath.reset();
                swipeTrailView.setAlpha(1.0f);
                swipeTrailView.invalidate();
                this.swipeActivity.refreshViews();
                TextView textView = this.swipeActivity.binding.tvModeLabel;
                textView.setText(this.swipeActivity.controlMode == controlMode2 ? R.string.label_swipe_mode_swipe : R.string.label_hyh_mode);
                return;
            case 1:
                // Stopping acts only while recording (playState 1); in any other state the click
                // does nothing.
                if (this.swipeActivity.playState == 1) {
                    swipeActivity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                    ArrayList arrayList = FrequencyUtil.getInstance().frequencies;
                    if (arrayList != null && !arrayList.isEmpty()) {
                        // The recorded lists are copied, so later changes in FrequencyUtil do not
                        // alter what is sent.
                        swipeActivity.frequencyList = new ArrayList(arrayList);
                        ArrayList recordedDurations = FrequencyUtil.getInstance().durations;
                        swipeActivity.durationList = recordedDurations != null ? new ArrayList(recordedDurations) : new ArrayList();
                        String string = swipeActivity.getString(R.string.label_my_pl);
                        // The state moves to 2 before the request is built, so case 6 ignores
                        // clicks while the save is pending.
                        swipeActivity.setPlayState(2);
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("name", string);
                            JSONObject dataJson = new JSONObject();
                            ArrayList frequencyList = swipeActivity.frequencyList;
                            if (frequencyList != null && !frequencyList.isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                Iterator frequencyIterator = swipeActivity.frequencyList.iterator();
                                while (frequencyIterator.hasNext()) {
                                    // Values are joined with commas and the last comma is cut off,
                                    // so frequencies "10" and "20" become "10,20".
                                    sb.append((String) frequencyIterator.next()).append(",");
                                }
                                dataJson.put("frequency", sb.substring(0, sb.length() - 1));
                            }
                            ArrayList durationList = swipeActivity.durationList;
                            int totalDuration = 0;
                            if (durationList != null && !durationList.isEmpty()) {
                                StringBuilder durationBuilder = new StringBuilder();
                                Iterator durationIterator = swipeActivity.durationList.iterator();
                                while (durationIterator.hasNext()) {
                                    String duration = (String) durationIterator.next();
                                    durationBuilder.append(duration).append(",");
                                    try {
                                        // A duration that does not parse after trimming stays in
                                        // the joined text but is left out of the total: "3", "x"
                                        // and " 5" give "3,x, 5" and a duration of 8.
                                        totalDuration += Integer.parseInt(duration.trim());
                                    } catch (NumberFormatException unused) {
                                    }
                                }
                                dataJson.put("frequency_duration", durationBuilder.substring(0, durationBuilder.length() - 1));
                            }
                            jSONObject.put("data", dataJson);
                            jSONObject.put("mode", "draw");
                            // Math.max keeps the reported duration at zero or above.
                            jSONObject.put("duration", Math.max(0, totalDuration));
                            swipeActivity.presenter.addFrequency(jSONObject);
                            return;
                        } catch (JSONException e) {
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            return;
                        }
                    }
                    // With nothing recorded, the recording is reset and a message is shown instead
                    // of sending an empty record.
                    swipeActivity.resetRecording();
                    ToastUtils.show2(swipeActivity.getString(R.string.label_pl_lzz_null), 1);
                    return;
                }
                return;
            case 2:
                this.swipeActivity.resetRecording();
                IntentUtils.startActivity(this.swipeActivity, MyPlActivity.class);
                return;
            case 3:
                // Without a plan id there is nothing to delete, so the recording is just reset;
                // with one, only the delete request is sent here.
                if (this.swipeActivity.planId == null) {
                    this.swipeActivity.resetRecording();
                    return;
                }
                String planId = this.swipeActivity.planId;
                JSONObject planJson = new JSONObject();
                try {
                    planJson.put("id", planId);
                    this.swipeActivity.presenter.deleteFrequency(planJson);
                    return;
                } catch (JSONException e2) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e2);
                    return;
                }
            case 4:
                // While recording, the pending message 1 and FrequencyUtil's recording flag are
                // cleared before the screen closes.
                if (this.swipeActivity.playState == 1) {
                    this.swipeActivity.handler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                }
                this.swipeActivity.finish();
                return;
            case 5:
                IntentUtils.startActivity(this.swipeActivity, ModeRecordActivity.class);
                return;
            case 6:
                int playState = this.swipeActivity.playState;
                // Clicks during recording (1) or while a save is pending (2) are ignored; state 3
                // resets, and any other state starts a new recording.
                if (playState == 1 || playState == 2) {
                    return;
                }
                if (playState == 3) {
                    this.swipeActivity.resetRecording();
                    return;
                } else {
                    this.swipeActivity.startRecording();
                    return;
                }
            default:
                IntentUtils.startActivity(this.swipeActivity, ClassicControlActivity.class);
                return;
        }
    }
}
