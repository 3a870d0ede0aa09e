/*
 * Sends a tapped quick-reply suggestion as a text message: it hides the suggestion panel, clears
 * any pending voice data, then shows the loading reply and starts the send request.
 */
package com.jalrerio.yuanho.ui.ai;

import android.text.TextUtils;
import android.view.View;

public final class QuickReplyClickListener implements View.OnClickListener {
    public final AiChatActivity activity;
    public final String text;

    public QuickReplyClickListener(AiChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        AiChatActivity currentActivity = AiChatActivity.currentActivity;
        // An empty suggestion does nothing; others are trimmed, so " hi " is sent as "hi".
        if (TextUtils.isEmpty(text)) {
            return;
        }
        activity.binding.llSuggestPanel.setVisibility(View.GONE);
        activity.pendingText = text.trim();
        activity.pendingAudioUrl = "";
        activity.pendingAudioPath = null;
        activity.audioDuration = 0;
        activity.voiceSend = false;
        activity.showLoadingReply();
        activity.sendMessageRequest();
    }
}
