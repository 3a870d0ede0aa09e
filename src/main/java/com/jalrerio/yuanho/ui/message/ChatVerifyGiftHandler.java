package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;

/**
 * The verify-gift choice of a chat: a chosen option starts a "verify" call with the chat's peer.
 */
final class ChatVerifyGiftHandler {
    public final ChatActivity activity;

    ChatVerifyGiftHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public static void onVerifyGiftOptionClick(ChatVerifyGiftHandler target, VerifyCallGiftOption option, View view) {
        ChatActivity activity = target.activity;
        VerifyCardCallHelper.startCall(activity, activity.mChatInfo.getId(), activity.mChatInfo.getChatName(),
                activity.mChatInfo.getAvatar(), "verify", option);
    }
}
