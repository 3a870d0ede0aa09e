package com.jalrerio.yuanho.ui.adapter;

import android.content.Intent;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Callback for deleting a conversation. On success, it removes the row and notifies listeners.
 */
class ConversationAdapter$2 implements V2TIMValueCallback {

    public final ConversationAdapter adapter;
    public final int position;

    public ConversationAdapter$2(ConversationAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onError(int code, String desc) {
        FrApplication.instance.onImErrorCode(code);
        YhLog.logInfo("deleteConversation error:" + code + ", desc:" + desc);
    }

    @Override
    public final void onSuccess(Object o) {
        // The list may have shrunk since the request started, so the row is removed only if the
        // position is still in range.
        if (adapter.getCount() > position) {
            adapter.remove(position);
        }
        // Runs even when nothing was removed, so the list redraws from its current data.
        adapter.notifyDataSetChanged();
        // Lets other screens know the conversation list changed.
        Intent intent = new Intent("conversation_update");
        FrApplication.instance.sendBroadcast(intent);
        YhLog.logInfo("deleteConversation success");
    }

}
