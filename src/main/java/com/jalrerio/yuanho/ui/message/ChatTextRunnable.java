/*
 * Defers delivery of a string to the gift handler of a ChatActivity or a PlpChatActivity.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.base.BaseActivity;

public final class ChatTextRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final String text;

    public ChatTextRunnable(BaseActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 needs a ChatActivity and any other kind a PlpChatActivity; a mismatch
                // throws ClassCastException only when run.
                ChatActivity.onGiftDhReceived((ChatActivity) activity, text);
                return;
            default:
                PlpChatActivity.onGiftDhReceived((PlpChatActivity) activity, text);
        }
    }
}
