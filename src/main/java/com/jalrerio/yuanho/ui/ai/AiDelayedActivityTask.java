/*
 * Runs one of two deferred actions against a screen, chosen by the code fixed at construction:
 * code 0 treats the target as the voice call screen, and any other code treats it as the list
 * screen; each branch casts the target, so code and screen type must match.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.adapter.AiRoleFeedAdapter;

public final class AiDelayedActivityTask implements Runnable {
    public final int action;
    public final BaseActivity target;

    public AiDelayedActivityTask(BaseActivity baseActivity, int action) {
        this.action = action;
        this.target = baseActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AiVoiceCallActivity aiVoiceCallActivity = (AiVoiceCallActivity) target;
                // Listening starts only if the call is live, the screen is not closing and the
                // state is still THINKING; if the state changed before this ran, it does nothing.
                if (aiVoiceCallActivity.listening && !aiVoiceCallActivity.finishing && aiVoiceCallActivity.voiceState == AiVoiceCallActivity.VoiceState.THINKING) {
                    aiVoiceCallActivity.startListening();
                    AiVoiceCallLog.logUiState("欢迎语超时，开始麦克风上行");
                    return;
                }
                return;
            default:
                AiListHwActivity aiListHwActivity = (AiListHwActivity) target;
                // Preloads the first feed page only while the screen is neither finishing nor
                // destroyed.
                if (!aiListHwActivity.isFinishing() && !aiListHwActivity.isDestroyed()) {
                    AiRoleFeedAdapter.preloadItems(aiListHwActivity, aiListHwActivity.feedList, AiListHwActivity.FIRST_PAGE_INDEX);
                    return;
                }
                return;
        }
    }
}
