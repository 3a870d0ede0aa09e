/*
 * Handles the result of deleting conversations through the IM SDK for a ConversationAdapter. An
 * error goes to the application's IM error handler and the log; on success the matching rows leave
 * the adapter, the list is redrawn and a "conversation_update" broadcast is sent.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Intent;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

class DeleteConversationCallback implements V2TIMValueCallback {

    public final ConversationAdapter adapter;
    public final int position;

    public DeleteConversationCallback(ConversationAdapter adapter, int position) {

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
        // The list may have changed since the row was shown, so each deleted conversation's row is
        // found again by its conversation id and removed only if it is still present.
        for (Object r : (List) o) {
            String id = ((V2TIMConversationOperationResult) r).getConversationID();
            // A null id is skipped, and the break stops after the first match, so when several
            // rows share one id only the first is removed.
            for (int i = 0; id != null && i < adapter.getCount(); i++) {
                if (id.equals(((ConversationBean) adapter.getItem(i)).getConversationID())) {
                    adapter.remove(i);
                    break;
                }
            }
        }
        // The adapter is notified once after all removals, then the broadcast lets other receivers
        // refresh from the updated list.
        adapter.notifyDataSetChanged();
        Intent intent = new Intent("conversation_update");
        FrApplication.instance.sendBroadcast(intent);
        YhLog.logInfo("deleteConversation success");
    }

}
