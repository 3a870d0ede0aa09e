package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;

/**
 * The verify-card confirmation of a bottle chat: confirming starts the "verify" call.
 */
final class PlpChatActivity$1 {
    public final PlpChatActivity activity;

    PlpChatActivity$1(PlpChatActivity activity) {
        this.activity = activity;
    }

    public static void onVerifyGiftClick(PlpChatActivity$1 target, VerifyCallGiftOption option, View view) {
        PlpChatActivity.onVerifyGiftOptionChosen(target.activity, option);
    }
}
