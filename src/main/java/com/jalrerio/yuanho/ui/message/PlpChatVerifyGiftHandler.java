package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.VerifyCallGiftOption;

/**
 * The verify-card confirmation of a bottle chat: confirming starts the "verify" call.
 */
final class PlpChatVerifyGiftHandler {
    public final PlpChatActivity activity;

    PlpChatVerifyGiftHandler(PlpChatActivity activity) {
        this.activity = activity;
    }

    public static void onVerifyGiftClick(PlpChatVerifyGiftHandler target, VerifyCallGiftOption option, View view) {
        PlpChatActivity.onVerifyGiftOptionChosen(target.activity, option);
    }
}
