/*
 * Runnable whose type selects one of two actions on a ChatManagerKit: type 0 passes the message id
 * to the static handler and then stamps the manager, and any other type removes that message from
 * the chat list.
 */
package com.jalrerio.yuanho.tx.chat.base;

import com.jalrerio.yuanho.util.YhLog;

public final class ChatMessageTask implements Runnable {

    public final int type;
    public final ChatManagerKit manager;
    public final String msgId;

    public ChatMessageTask(ChatManagerKit chatManagerKit, String messageId, int taskType) {
        type = taskType;
        manager = chatManagerKit;
        msgId = messageId;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ChatManagerKit.handleMessageId(msgId);
                long currentTimeMillis = System.currentTimeMillis();
                // The time and the handled flag are set only after handleMessageId returns. If
                // that call throws, neither is updated.
                manager.lastHandledTime = currentTimeMillis;
                manager.handled = true;
                return;
            default:
                if (manager.isActive()) {
                    // Removal is tried only while the manager is active, and the log line is
                    // written only when a message was actually removed.
                    if (manager.chatProvider.removeMessage(msgId)) {
                        YhLog.logInfo("removeMessageFromUiByMsgId success: " + msgId);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
