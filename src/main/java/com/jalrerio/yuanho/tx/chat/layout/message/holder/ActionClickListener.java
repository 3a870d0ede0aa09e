/*
 * Holds one click handler that serves unrelated screens, chosen by an action code fixed at
 * construction. The target and argument are plain Objects whose real types depend on the action:
 * an audio holder and message, the alarm screen and a number picker, the verify-code screen and a
 * string, or a Snackbar and a listener. Each branch casts them, performs its step and returns, so
 * a wrong pairing of action and objects fails with a ClassCastException when clicked.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.home.alarm.AlarmActivity;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.WheelNumberPicker;
import com.google.android.material.snackbar.Snackbar;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public ActionClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
                // Each case casts target and argument to the types it needs; the cast happens at
                // click time, not at construction.
                switch (action) {
                    case 0:
                        MessageAudioHolder audioHolder = (MessageAudioHolder) target;
                        MessageInfoBean messageInfoBean = (MessageInfoBean) argument;
                        int audioType = MessageAudioHolder.TYPE;
                        AudioPlayer audioPlayer = AudioPlayer.instance;
                        // Any playback in progress is stopped, whatever message it belongs to.
                        // Only when nothing is playing is this message's audio loaded, with a
                        // callback built from the holder and the message.
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stopPlay();
                        } else {
                            MessageInfoUtil.loadAudio(messageInfoBean, new androidx.camera.core.impl.utils.futures.DeferredCallRunnable(12, audioHolder, messageInfoBean));
                        }
                        return;
                    case 1:
                        Object[] formatArgs = new Object[1];
                        AlarmActivity alarmActivity = (AlarmActivity)target;
                        WheelNumberPicker wheelNumberPicker = (WheelNumberPicker) argument;
                        int alarmType = AlarmActivity.zero;
                        // The picked value is stored on the activity and saved under the key
                        // "alarmDuration"; note that the value comes before the key in putInt.
                        PreferencesUtils.putInt(alarmActivity.durationMinutes = wheelNumberPicker.getValue(), "alarmDuration");
                        int minutes = alarmActivity.durationMinutes;
                        // The result is a long because of the 1000L factor; 15 minutes gives 15 ×
                        // 60 × 1000 = 900000 ms.
                        alarmActivity.remainingMs = minutes * 60 * 1000L;
                        formatArgs[0] = minutes;
                        alarmActivity.binding.tvDuration.setText(alarmActivity.getString(R.string.label_alarm_duration_minutes, formatArgs));
                        alarmActivity.durationDialog.dismiss();
                        return;
                    case 2:
                        VerifyCodeActivity verifyActivity = (VerifyCodeActivity) target;
                        String str = (String) argument;
                        // The agreement is dismissed and recorded, both in memory and in
                        // preferences under "isTyXy" plus the account, before continueLogin runs
                        // with the argument string.
                        verifyActivity.agreementDialog.dismiss();
                        verifyActivity.agreed = true;
                        PreferencesUtils.putBoolean("isTyXy" + verifyActivity.account, true);
                        verifyActivity.continueLogin(str);
                        return;
                    default:
                        // Every action other than 0 to 2 is a Snackbar's action: the listener gets
                        // the clicked view, then the Snackbar closes.
                        ((View.OnClickListener) argument).onClick(v);
                        ((Snackbar) target).dismiss();
                        return;
                }

    }
}
