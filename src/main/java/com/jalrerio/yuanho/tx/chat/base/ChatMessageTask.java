package com.jalrerio.yuanho.tx.chat.base;

import com.jalrerio.yuanho.util.YhLog;

/**
 * Type 0 handles the message id and records when it was handled. Any other type removes the
 * message from the chat list.
 */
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
                ChatManagerKit chatManagerKit = manager;
                // The time and the handled flag are set only after handleMessageId returns.
                chatManagerKit.lastHandledTime = currentTimeMillis;
                chatManagerKit.handled = true;
                return;
            default:
                ChatManagerKit chatManagerKit2 = manager;
                // Removal runs only while the manager is active, and a log line is written only
                // when a message was actually removed.
                if (chatManagerKit2.isActive()) {
                    String messageId = msgId;
                    if (chatManagerKit2.chatProvider.removeMessage(messageId)) {
                        YhLog.logInfo("removeMessageFromUiByMsgId success: " + messageId);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
