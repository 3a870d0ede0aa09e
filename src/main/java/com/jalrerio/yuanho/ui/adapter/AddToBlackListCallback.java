package com.jalrerio.yuanho.ui.adapter;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for blocking a user from the conversation list. On success, it also deletes the
 * conversation with that user.
 */
class AddToBlackListCallback implements V2TIMValueCallback {

    public final ConversationAdapter adapter;
    public final String conversationId;
    public final int position;

    public AddToBlackListCallback(ConversationAdapter adapter, String conversationId, int position) {

        this.adapter = adapter;
        this.conversationId = conversationId;
        this.position = position;
    }

    @Override
    public final void onError(int code, String desc) {
        YhLog.logError("deleteFriends err code = " + code + ", desc = " + desc);
        // The raw error code and description are shown to the user as well as logged.
        ToastUtils.show2("Error code = " + code + ", desc = " + desc, 0);
    }

    @Override
    public final void onSuccess(Object list) {
        YhLog.logError("deleteFriends success");
        // With no conversation ID, the block stands but no conversation is removed.
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        List<String> conversationIds = new ArrayList<>();
        conversationIds.add(conversationId);
        // 删除会话
        V2TIMManager.getConversationManager().deleteConversationList(conversationIds, false, new DeleteConversationCallback(adapter, position));
    }

}
