/*
 * Main-thread actions for three activities, selected by type, with the BaseActivity cast to the
 * class that type needs. Type 0 advances the binding screen's countdown, type 1 resets the user
 * info voice card button to its play icon, and any other type returns the voice card screen from
 * playing to paused. VoiceCardPlayerCallback posts the last one when playback completes.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityUserInfoBinding;

public final class UiActionRunnable implements Runnable {
    public final int type;
    public final BaseActivity activity;

    public UiActionRunnable(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0: {
                ((BindEmailOrPhoneActivity) activity).updateCountdown();
                return;
            }
            case 1: {
                UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                // voicePlaying is cleared before the icon change so the next tap on the voice card
                // starts playback instead of stopping it. A null binding still clears the flag.
                userInfoActivity.voicePlaying = false;
                ActivityUserInfoBinding activityUserInfoBinding = userInfoActivity.binding;
                if (activityUserInfoBinding != null) {
                    activityUserInfoBinding.includeVoiceCard.ivVoicePlay.setImageResource(R.drawable.ic_voice_pill_play);
                    return;
                }
                return;
            }
            default: {
                UserVoiceCardActivity userVoiceCardActivity = (UserVoiceCardActivity) activity;
                // Only state 4, the state VoiceCardClickListener pauses from, moves to 3. The
                // guards on finishing, destroyed and a null binding skip a screen that has gone or
                // changed state.
                if (!userVoiceCardActivity.isFinishing() && !userVoiceCardActivity.isDestroyed() && userVoiceCardActivity.binding != null && userVoiceCardActivity.state == 4) {
                    userVoiceCardActivity.updateViewState(3);
                    return;
                }
                return;
            }
        }
    }
}
