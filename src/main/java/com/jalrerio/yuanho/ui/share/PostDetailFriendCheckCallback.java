/*
 * Opens chat once the friend check finishes, either way. The check's result only chooses the
 * isFriend flag passed to DynamicPostDetailActivity.openChatScreen, along with the chat info,
 * message and messageOnly values captured at construction.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

    class PostDetailFriendCheckCallback implements V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
        public final DynamicPostDetailActivity activity;
        public final ChatInfoBean chatInfo;
        public final String message;
        public final boolean messageOnly;

        @Override // com.tencent.imsdk.v2.V2TIMValueCallback
        public void onError(int code, String desc) {
            // A failed check still opens chat, with the chat partner treated as not a friend.
            DynamicPostDetailActivity.openChatScreen(activity, chatInfo, false, message, messageOnly);
        }

        @Override // com.tencent.imsdk.v2.V2TIMValueCallback
        public void onSuccess(List<V2TIMFriendCheckResult> resultList) {
            boolean isFriend = false;
            // Only the first result is read, and only result type 3 counts as a friend; a null or
            // empty list leaves isFriend false.
            if (resultList != null && !resultList.isEmpty()) {
                V2TIMFriendCheckResult result = resultList.get(0);
                if (result.getResultType() == 3) {
                    isFriend = true;
                }
            }
            DynamicPostDetailActivity.openChatScreen(activity, chatInfo, isFriend, message, messageOnly);
        }

        public PostDetailFriendCheckCallback(DynamicPostDetailActivity activity, ChatInfoBean chatInfo, String message, boolean messageOnly) {
            this.activity = activity;
            this.chatInfo = chatInfo;
            this.message = message;
            this.messageOnly = messageOnly;
        }
    }
