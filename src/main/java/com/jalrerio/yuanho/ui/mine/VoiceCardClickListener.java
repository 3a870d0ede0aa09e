/*
 * Drives the voice card screen's record, play, edit and save controls through a type fixed at
 * construction. It works on UserVoiceCardActivity's state field and the shared
 * AudioPlayer.instance. The states used are 0 before recording, 1 while recording, 2 when a
 * recording may be saved, 3 when a clip is ready to play and 4 while it plays, and updateViewState
 * moves between them. An active recording is stopped by removing the activity's timer message 0
 * before AudioPlayer.stopRecord. Saving uploads the recording through the activity's presenter.
 */
package com.jalrerio.yuanho.ui.mine;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class VoiceCardClickListener implements View.OnClickListener {
    public final int type;
    public final UserVoiceCardActivity activity;

    public VoiceCardClickListener(UserVoiceCardActivity userVoiceCardActivity, int type) {
        this.type = type;
        this.activity = userVoiceCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String playUrl;
        switch (type) {
            case 0: {
                activity.finish();
                return;
            }
            case 1:
                // The edit toggle works only for a card that already has audio. Cancelling an edit
                // stops any recording and playback and resets, then restores the url and duration
                // saved when editing began and returns to state 3.
                if (activity.hasAudio) {
                    if (activity.editing) {
                        if (activity.state == 1) {
                            activity.timerHandler.removeMessages(0);
                            AudioPlayer.instance.stopRecord();
                        }
                        AudioPlayer.instance.stop();
                        activity.reset();
                        activity.voiceUrl = activity.savedUrl;
                        activity.elapsedSeconds = activity.savedDuration;
                        activity.editing = false;
                        activity.updateViewState(3);
                        return;
                    }
                    // Starting an edit stops playback and copies voiceUrl and elapsedSeconds into
                    // the saved fields before reset(), so a later cancel can restore them.
                    AudioPlayer.instance.stop();
                    activity.savedUrl = activity.voiceUrl;
                    activity.savedDuration = activity.elapsedSeconds;
                    activity.reset();
                    activity.editing = true;
                    activity.updateViewState(0);
                    return;
                }
                return;
            case 2: {
                String[] strArr = activity.prompts;
                if (strArr != null && strArr.length != 0) {
                    // The prompt index wraps: with 3 prompts and index 2, the next index is (2 +
                    // 1) % 3 = 0. A null or empty array leaves the prompt unchanged.
                    int index = (activity.promptIndex + 1) % strArr.length;
                    activity.promptIndex = index;
                    activity.binding.tvPrompt.setText(strArr[index]);
                    return;
                }
                return;
            }
            case 3: {
                int state = activity.state;
                if (state == 0) {
                    // Recording starts only when the microphone permission request, code 2101,
                    // returns true; otherwise nothing else happens on this tap.
                    if (activity.requestPermissions(2101, new String[]{"android.permission.RECORD_AUDIO"}, activity.getString(R.string.label_microphone_permissions_desc))) {
                        activity.startRecording();
                        return;
                    }
                    return;
                } else if (state == 1) {
                    activity.stopRecording();
                    return;
                } else if (state != 3) {
                    if (state == 4) {
                        AudioPlayer.instance.pause();
                        // After pausing, playing state 4 becomes 3, the same change
                        // UiActionRunnable makes when playback completes.
                        if (activity.state == 4) {
                            activity.updateViewState(3);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    // A new recording is preferred, and the saved voiceUrl plays only when
                    // recordedUrl is empty. If both are empty, the tap does nothing.
                    if (!TextUtils.isEmpty(activity.recordedUrl)) {
                        playUrl = activity.recordedUrl;
                    } else {
                        playUrl = activity.voiceUrl;
                    }
                    if (!TextUtils.isEmpty(playUrl)) {
                        AudioPlayer audioPlayer = AudioPlayer.instance;
                        MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                        // An existing MediaPlayer is resumed in place, so it continues from its
                        // paused position. Only without one does a new play start, whose
                        // completion VoiceCardPlayerCallback type 1 turns into state 3 through
                        // UiActionRunnable.
                        if (mediaPlayer != null) {
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            activity.updateViewState(4);
                            return;
                        }
                        activity.updateViewState(4);
                        audioPlayer.play(playUrl, new VoiceCardPlayerCallback(activity, 1));
                        return;
                    }
                    return;
                }
            }
            case 4: {
                // Re-record: playback stops first. An active recording (state 1) also has its
                // timer message removed and the recorder stopped before reset() and the return to
                // state 0.
                AudioPlayer.instance.stop();
                if (activity.state == 1) {
                    activity.timerHandler.removeMessages(0);
                    AudioPlayer.instance.stopRecord();
                }
                activity.reset();
                activity.updateViewState(0);
                return;
            }
            default: {
                // Saving is allowed only in state 2, and only when isRecentDuplicate(1000,
                // "saveVoiceCard") is false. It also needs a recorded file and at least 3 seconds
                // of audio, so 2 seconds is rejected and 3 is accepted.
                if (!Utils.isRecentDuplicate(1000, "saveVoiceCard") && activity.state == 2) {
                    if (TextUtils.isEmpty(activity.recordedUrl)) {
                        ToastUtils.show2(activity.getString(R.string.label_publish_audio_empty), 1);
                        return;
                    } else if (activity.elapsedSeconds < 3) {
                        ToastUtils.show2(activity.getString(R.string.label_yy_plp_send_tip2), 1);
                        return;
                    } else {
                        activity.showProgress("");
                        // The recording is uploaded as a single file with "dir" set to "post". The
                        // presenter's result is handled outside this listener.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(new File(activity.recordedUrl));
                        HashMap hashMap = new HashMap();
                        hashMap.put("dir", "post");
                        activity.presenter.uploadFiles(arrayList, hashMap, null);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
