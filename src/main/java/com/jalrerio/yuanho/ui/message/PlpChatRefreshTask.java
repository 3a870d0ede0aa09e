package com.jalrerio.yuanho.ui.message;

/**
 * A deferred refresh of a bottle chat's message list after a gift: the list redraws and follows
 * its end.
 */
final class PlpChatRefreshTask {
    public final PlpChatActivity activity;

    PlpChatRefreshTask(PlpChatActivity activity) {
        this.activity = activity;
    }

    public static void refreshMessageLayout(PlpChatRefreshTask target) {
        if (target.activity.binding.chatLayout.getMessageLayout().getAdapter() != null) {
            target.activity.binding.chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
        }
        target.activity.binding.chatLayout.getMessageLayout().scrollToEnd();
    }
}
