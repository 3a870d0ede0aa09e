package com.jalrerio.yuanho.ui.message;

/**
 * A deferred scroll of a chat's message list to its end.
 */
final class ChatScrollToEndTask {
    public final ChatActivity activity;

    ChatScrollToEndTask(ChatActivity activity) {
        this.activity = activity;
    }

    public static void scrollMessagesToEnd(ChatScrollToEndTask target) {
        target.activity.binding.chatLayout.getMessageLayout().scrollToEnd();
    }
}
