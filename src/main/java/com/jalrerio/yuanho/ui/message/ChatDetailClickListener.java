/*
 * Dispatches clicks on the ChatDetailActivity screen to one of nine static handlers, chosen by the
 * kind given at construction. Kinds 0 to 7 each name one handler, and every other value reaches
 * confirmBlacklist.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

public final class ChatDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatDetailActivity activity;

    public ChatDetailClickListener(ChatDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The mapping is by number, so callers must pass the exact kind for each button; a value
        // outside 0 to 7, for example 9, lands on the blacklist confirmation.
        switch (kind) {
            case 0:
                ChatDetailActivity.onBackClick(activity, view);
                return;
            case 1:
                ChatDetailActivity.clearChatHistoryClick(activity, view);
                return;
            case 2:
                ChatDetailActivity.confirmDeleteFriend(activity, view);
                return;
            case 3:
                ChatDetailActivity.onSearchHistoryClick(activity, view);
                return;
            case 4:
                ChatDetailActivity.showDeleteMsgRecordDialog(activity, view);
                return;
            case 5:
                ChatDetailActivity.onRemarkClick(activity, view);
                return;
            case 6:
                ChatDetailActivity.onReportClick(activity, view);
                return;
            case 7:
                ChatDetailActivity.showDeleteFriendDialog(activity, view);
                return;
            default:
                ChatDetailActivity.confirmBlacklist(activity, view);
        }
    }
}
