/*
 * Receives the result of a conversation lookup and stores that conversation's last message on the
 * controller, where isListEnd compares sequence numbers against it; errors go to the application's
 * IM error-code handler.
 */
package com.jalrerio.yuanho.ui.ai;

import com.jalrerio.yuanho.base.FrApplication;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

class AiConversationCallback implements V2TIMValueCallback {
    public final AiMessageLayoutController controller;

    public AiConversationCallback(AiMessageLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object o) {
        V2TIMConversation v2TIMConversation = (V2TIMConversation) o;
        // A null result leaves lastMessage as it was.
        if (v2TIMConversation != null) {
            controller.lastMessage = v2TIMConversation.getLastMessage();
        }
    }

    @Override
    public void onError(int code, String desc) {
        FrApplication.instance.onImErrorCode(code);
    }
}
