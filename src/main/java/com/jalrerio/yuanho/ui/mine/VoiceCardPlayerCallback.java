/*
 * Turns AudioPlayer completion on the voice card screen into a main-thread action. Type 0 posts a
 * MineTaskRunnable with the completion flag, and any other type posts UiActionRunnable type 2,
 * which moves state 4 back to 3. VoiceCardClickListener builds type 1 for playback.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.tx.video.AudioPlayer;

public final class VoiceCardPlayerCallback implements AudioPlayer.Callback {
    public final int type;
    public final UserVoiceCardActivity activity;

    public VoiceCardPlayerCallback(UserVoiceCardActivity userVoiceCardActivity, int type) {
        this.type = type;
        this.activity = userVoiceCardActivity;
    }

    @Override // com.jalrerio.yuanho.tx.video.AudioPlayer.Callback
    public final void onCompletion(Boolean bool) {
        switch (type) {
            case 0: {
                activity.runOnUiThread(new MineTaskRunnable(activity, bool, 1));
                return;
            }
            default: {
                activity.runOnUiThread(new UiActionRunnable(activity, 2));
                return;
            }
        }
    }
}
