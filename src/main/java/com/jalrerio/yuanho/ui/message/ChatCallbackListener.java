/*
 * Bridges three callback interfaces back into a ChatActivity. Online-status results and selected
 * dialog values go to fixed static handlers regardless of kind. A chosen verify-call gift option
 * starts a video call when kind is 1 and a voice call otherwise.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.OnlineStatusHelper;

import java.util.HashMap;

public final class ChatCallbackListener implements OnlineStatusHelper.Callback,
        DialogUtils.VerifyCallGiftListener, DialogUtils.DialogValueListener {
    public final int kind;
    public final ChatActivity activity;

    public ChatCallbackListener(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(HashMap dataMap) {
        ChatActivity.onOnlineStatusLoaded(activity, dataMap);
    }

    @Override
    public void onOptionSelected(VerifyCallGiftOption option) {
        // Kind 1 means video; every other value, including 0, falls through to the voice call.
        switch (kind) {
            case 1:
                ChatActivity.startVideoCallWithOption(activity, option);
                return;
            default:
                ChatActivity.startVoiceCallWithOption(activity, option);
        }
    }

    @Override
    public void onValueSelected(String value) {
        ChatActivity.onGiftSelected(activity, value);
    }
}
