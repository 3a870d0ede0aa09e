package com.jalrerio.yuanho.ui.message;

/**
 * A deferred scroll of a chat's message list to its end.
 */
final class ChatActivity$6 {
    public final ChatActivity activity;

    ChatActivity$6(ChatActivity activity) {
        this.activity = activity;
    }

    public static void scrollMessagesToEnd(ChatActivity$6 target) {
        target.activity.binding.chatLayout.getMessageLayout().scrollToEnd();
    }
}
