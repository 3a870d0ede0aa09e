/*
 * Handles clicks on the classic control screen, with the action code picking the button's
 * behavior. Close-all builds stop commands from the active modes and the device list and stores
 * them in the activity's closeAllCommands queue. It then resets closeAllIndex and posts
 * closeAllRunnable. The recording buttons read and change recordState together with the shared
 * FrequencyUtil recording flag and lists. Saving and deleting a recording go to the activity's
 * presenter as JSON objects.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.classic.ClassicActiveModeItem;
import com.jalrerio.yuanho.ui.home.classic.ClassicUiHelper;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassicControlClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int action;
    public final ClassicControlActivity activity;

    public ClassicControlClickListener(ClassicControlActivity classicControlActivity, int action) {
        this.action = action;
        this.activity = classicControlActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Build stop commands for every active mode and device, then send them in order
                Runnable runnable = activity.closeAllRunnable;
                Handler handler = activity.handler;
                ArrayList<DeviceBean> arrayList = activity.devices;
                ArrayList<ClassicControlActivity.CloseAllCommand> closeAllCommands = activity.closeAllCommands;
                ArrayList pendingCommands = new ArrayList();
                // The loop walks a snapshot of activeModes, so changes made while clearing each
                // mode cannot disturb iteration; the live list is then cleared outright.
                Iterator it = new ArrayList(activity.activeModes).iterator();
                while (it.hasNext()) {
                    ClassicActiveModeItem classicActiveModeItem = (ClassicActiveModeItem) it.next();
                    String code = ClassicUiHelper.pickStopCommand(classicActiveModeItem.device, classicActiveModeItem.button);
                    // The group index is shifted by one, so group 0 becomes 1, matching the
                    // numbering used for multi-channel stop commands below.
                    pendingCommands.add(new ClassicControlActivity.CloseAllCommand(classicActiveModeItem.device, classicActiveModeItem.groupIndex + 1, code));
                    activity.clearActiveMode(classicActiveModeItem);
                }
                activity.activeModes.clear();
                activity.refreshActiveModes();
                if (arrayList.isEmpty()) {
                    // Even with no devices, one command with a null device, 5 and "00" is queued,
                    // so close-all always sends at least this one.
                    pendingCommands.add(new ClassicControlActivity.CloseAllCommand(null, 5, "00"));
                } else {
                    Iterator<DeviceBean> deviceIterator = arrayList.iterator();
                    while (deviceIterator.hasNext()) {
                        DeviceBean next = deviceIterator.next();
                        // A multi-channel device gets one command per stop code, numbered from 1;
                        // three stop codes become channels 1, 2 and 3. Any other device gets a
                        // single command with 5 and "00".
                        if (ClassicControlActivity.isMultiChannel(next)) {
                            if (next == null) {
                                continue;
                            } else {
                                String[] stopCommands = ClassicControlActivity.getStopCommands(next);
                                for (int index = 0; index < stopCommands.length; index++) {
                                    pendingCommands.add(new ClassicControlActivity.CloseAllCommand(next, index + 1, stopCommands[index]));
                                }
                            }
                        } else {
                            pendingCommands.add(new ClassicControlActivity.CloseAllCommand(next, 5, "00"));
                        }
                    }
                }
                // Pending posts of the runnable are removed before the queue is refilled in place
                // and the index reset to 0, so a new close-all restarts from the first command.
                handler.removeCallbacks(runnable);
                closeAllCommands.clear();
                closeAllCommands.addAll(pendingCommands);
                activity.closeAllIndex = 0;
                // The runnable is posted only when at least one command was queued.
                if (!closeAllCommands.isEmpty()) {
                    handler.post(runnable);
                    return;
                }
                return;
            case 1:
                // Leaving while recording (state 1) first cancels message 1 on frequencyHandler
                // and clears FrequencyUtil's recording flag.
                if (activity.recordState == 1) {
                    activity.frequencyHandler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                }
                activity.finish();
                return;
            case 2:
                int state = activity.recordState;
                // Presses in states 1 and 2 are ignored, state 3 resets the recording, and any
                // other state starts a new one.
                if (state != 1 && state != 2) {
                    if (state == 3) {
                        activity.resetRecord();
                        return;
                    } else {
                        activity.startRecord();
                        return;
                    }
                }
                return;
            case 3:
                IntentUtils.startActivity(activity, ModeRecordActivity.class);
                return;
            case 4:
                activity.adjustLevel(-1);
                return;
            case 5:
                activity.adjustLevel(1);
                return;
            case 6:
                IntentUtils.startActivity(activity, SuctionModeActivity.class);
                return;
            case 7:
                // Stop recording and save the recorded frequencies with their durations
                if (activity.recordState == 1) {
                    activity.frequencyHandler.removeMessages(1);
                    FrequencyUtil.getInstance().recording = false;
                    // If nothing was captured, the recording is reset and a toast shown, and no
                    // save request is sent.
                    if (FrequencyUtil.getInstance().frequencies == null || FrequencyUtil.getInstance().frequencies.isEmpty()) {
                        activity.resetRecord();
                        ToastUtils.show2(activity.getString(R.string.label_pl_lzz_null), 1);
                        return;
                    }
                    // The lists are copied, so later changes in FrequencyUtil do not alter the
                    // data being saved; null durations become an empty list.
                    activity.frequencies = new ArrayList<>(FrequencyUtil.getInstance().frequencies);
                    activity.durations = FrequencyUtil.getInstance().durations != null ? new ArrayList<>(FrequencyUtil.getInstance().durations) : new ArrayList<>();
                    String string = activity.getString(R.string.label_my_pl);
                    // The state moves to 2 before the JSON is built, so a JSON failure still
                    // leaves the screen in state 2.
                    activity.setRecordState(2);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", string);
                        JSONObject jSONObject = new JSONObject();
                        if (activity.frequencies != null && !activity.frequencies.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            Iterator<String> frequencyIterator = activity.frequencies.iterator();
                            while (frequencyIterator.hasNext()) {
                                sb.append(frequencyIterator.next());
                                sb.append(",");
                            }
                            // The trailing comma is cut: frequencies "100" and "200" give
                            // "100,200," and then "100,200".
                            jSONObject.put("frequency", sb.substring(0, sb.length() - 1));
                        }
                        int totalDuration = 0;
                        if (activity.durations != null && !activity.durations.isEmpty()) {
                            StringBuilder durationBuilder = new StringBuilder();
                            for (String duration : activity.durations) {
                                durationBuilder.append(duration);
                                durationBuilder.append(",");
                                try {
                                    // Durations that do not parse as integers are skipped, so "
                                    // 30", "45" and "x" give 75; the joined string still keeps
                                    // every entry.
                                    totalDuration += Integer.parseInt(duration.trim());
                                } catch (NumberFormatException ignored) {
                                }
                            }
                            jSONObject.put("frequency_duration", durationBuilder.substring(0, durationBuilder.length() - 1));
                        }
                        jsonObject.put("data", jSONObject);
                        jsonObject.put("mode", "classic");
                        // Math.max clamps a negative total to 0.
                        jsonObject.put("duration", Math.max(0, totalDuration));
                        // The request body has name, mode "classic", the total duration and a data
                        // object holding the joined frequency and frequency_duration strings.
                        activity.presenter.addFrequency(jsonObject);
                        return;
                    } catch (JSONException e) {
                        // On a JSON error the exception is reported and no request is sent.
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
                return;
            case 8:
                activity.resetRecord();
                IntentUtils.startActivity(activity, MyPlActivity.class);
                return;
            default:
                // With no stored record id there is nothing on the server to delete, so only the
                // local recording is reset; otherwise a delete request carries that id.
                if (activity.recordId == null) {
                    activity.resetRecord();
                    return;
                }
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("id", activity.recordId);
                    activity.presenter.deleteFrequency(jsonObject2);
                    return;
                } catch (JSONException e2) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e2);
                    return;
                }
        }
    }
}
