/*
 * Shared advanced-message listener. When the SDK reports a revoked message, it calls onRevoked on
 * every handler in list order, without passing the message id.
 */
package com.jalrerio.yuanho.tx.chat;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;

import java.util.ArrayList;

public class MessageRevokedManager extends V2TIMAdvancedMsgListener {
    public final ArrayList handlers = new ArrayList();

    public static final MessageRevokedManager instance = new MessageRevokedManager();

    //******************************listener manager***********************************

    public interface MessageRevokeHandler {
        void onRevoked();
    }

    //******************************listener event***********************************
    @Override
    public final void onRecvMessageRevoked(String msgId) {
        for (int i = 0; i < handlers.size(); i++) {
            // Entries are cast on read, so any added item that is not a MessageRevokeHandler
            // throws ClassCastException here.
            MessageRevokeHandler handler = (MessageRevokeHandler) handlers.get(i);
            handler.onRevoked();
        }
    }

}
