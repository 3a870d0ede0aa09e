/*
 * Handles every click on the music screen, with the action code from the constructor picking the
 * behaviour. Taps reset the page, start, resume or step back through the music list, cycle the
 * repeat mode, end a recording and upload the recorded frequencies as a pl with mode music, delete
 * the current pl, open other screens, dismiss the dialog, or close the activity. The listener
 * keeps no state of its own. It reads and writes fields of MusicActivity and the FrequencyUtil
 * singleton, and recording is tied to handler message 2 here.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import androidx.media3.common.Player;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.mine.MyPlActivity;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicActivityClickListener implements android.view.View.OnClickListener {
    // Selects which of the activity's views this listener serves
    public final int action;
    /**
     * The music activity whose player, lists, indexes and modes every branch reads and updates.
     */
    public final MusicActivity activity;

    public MusicActivityClickListener(MusicActivity musicActivity, int action) {
        this.action = action;
        this.activity = musicActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.resetMusicPage();
                return;
            case 1:
                IntentUtils.startActivity(activity, ModeRecordActivity.class);
                return;
            case 2:
                int mode = activity.mode;
                // Modes 1 and 2 ignore this tap; mode 3 stops playback and any other mode resets
                // it.
                if (mode != 1 && mode != 2) {
                    if (mode == 3) {
                        activity.stopPlayback();
                        return;
                    } else {
                        activity.resetPlayback();
                        return;
                    }
                }
                return;
            case 3:
                // While the activity reports that it is preparing, a tap pauses everything instead
                // of playing.
                if (activity.isPreparing()) {
                    activity.pauseAll();
                    return;
                }
                Player player = activity.player;
                // Playback resumes in place only when a player exists and is not playing, an item
                // is selected, and the playback state is neither 1 (idle) nor 4 (ended); otherwise
                // it restarts from the list below.
                if (player != null && !player.isPlaying() && activity.currentIndex >= 0 && activity.player.getPlaybackState() != 1 && activity.player.getPlaybackState() != 4) {
                    activity.player.setPlayWhenReady(true);
                    activity.pausedByUser = true;
                    activity.binding.ivPlay.setImageResource(R.mipmap.ic_music_zt);
                    activity.updatePlayButton();
                    return;
                }
                // A fresh start uses the ordered list (listMode 0), and an index outside it is
                // reset to 0, e.g. index 7 on a five-item list plays the first item.
                activity.listMode = 0;
                if (!activity.musicList.isEmpty()) {
                    activity.waitingForList = false;
                    int currentIndex = activity.currentIndex;
                    if (currentIndex < 0 || currentIndex >= activity.musicList.size()) {
                        activity.currentIndex = 0;
                    }
                    activity.playCurrent();
                    return;
                }
                // With no items yet, waitingForList is set before the presenter is asked to load
                // the list, and nothing plays in this call.
                activity.waitingForList = true;
                YhLog.logInfo("Music list empty, wait getMusicList then play first");
                activity.musicPresenter.loadMusicList();
                return;
            case 4:
                // For previous, the shuffled list is used when listMode is 1; an empty list leaves
                // everything unchanged.
                ArrayList playList = activity.listMode == 1 ? activity.shuffledList : activity.musicList;
                if (playList.isEmpty()) {
                    return;
                }
                // In repeat mode 2 a random index is picked; otherwise the index steps back and
                // wraps, e.g. index 0 on a five-item list moves to 4.
                if (activity.repeatMode == 2) {
                    activity.currentIndex = new Random().nextInt(playList.size());
                } else {
                    int currentIndex = activity.currentIndex;
                    if (currentIndex > 0) {
                        activity.currentIndex = currentIndex - 1;
                    } else {
                        activity.currentIndex = playList.size() - 1;
                    }
                }
                activity.playCurrent();
                return;
            case 5:
                activity.stopAndNotify();
                return;
            case 6:
                // Repeat mode cycles from 1 to 2 to 3 and back to 1; any other value restarts at
                // 1.
                int repeatMode = activity.repeatMode;
                if (repeatMode == 1) {
                    activity.repeatMode = 2;
                } else if (repeatMode == 2) {
                    activity.repeatMode = 3;
                } else {
                    activity.repeatMode = 1;
                }
                activity.updateRepeatLabel();
                return;
            case 7:
                if (activity.mode == 1) {
                    // Stop recording and save the recorded frequencies as a new pl
                    activity.handler.removeMessages(2);
                    FrequencyUtil.getInstance().recording = false;
                    ArrayList recorded = FrequencyUtil.getInstance().frequencies;
                    if (recorded != null && !recorded.isEmpty()) {
                        // The recorded lists are copied, so later changes to the singleton's lists
                        // do not reach the saved ones; missing durations become an empty list.
                        activity.frequencies = new ArrayList<>(recorded);
                        ArrayList recordedDurations = FrequencyUtil.getInstance().durations;
                        activity.frequencyDurations = recordedDurations != null ? new ArrayList<>(recordedDurations) : new ArrayList<>();
                        String plName = activity.getString(R.string.label_my_pl);
                        // Mode 2 is set before the JSON is built and stays set even if building
                        // fails.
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
                                // Frequencies are joined with commas and the trailing comma is
                                // dropped, e.g. "432" and "528" become "432,528".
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
                                        // Only parsable durations are summed, after trimming, e.g.
                                        // "30", "x" and "45" give the string "30,x,45" and a total
                                        // of 75.
                                        totalDuration += Integer.parseInt(duration.trim());
                                    } catch (NumberFormatException e) {
                                        // A malformed duration does not count toward the total
                                    }
                                }
                                data.put("frequency_duration", durationBuilder.substring(0, durationBuilder.length() - 1));
                            }
                            plJson.put("data", data);
                            // Unlike the control screen, the mode sent here is always the fixed
                            // string music.
                            plJson.put("mode", "music");
                            plJson.put("duration", Math.max(0, totalDuration));
                        } catch (JSONException e) {
                            // A JSON error is reported and the upload is skipped.
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                            return;
                        }
                        activity.plClient.addFrequency(plJson);
                    } else {
                        // With nothing recorded, playback stops and a toast is shown instead of an
                        // upload.
                        activity.stopPlayback();
                        ToastUtils.show2(activity.getString(R.string.label_pl_lzz_null), 1);
                    }
                }
                return;
            case 8:
                activity.stopPlayback();
                IntentUtils.startActivity(activity, MyPlActivity.class);
                return;
            case 9:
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
            case 10:
                activity.dialog.dismiss();
                return;
            default:
                // A recording in mode 1 is ended and handler message 2 removed before the activity
                // finishes.
                if (activity.mode == 1) {
                    activity.handler.removeMessages(2);
                    FrequencyUtil.getInstance().recording = false;
                }
                activity.finish();
                return;
        }
    }
}
