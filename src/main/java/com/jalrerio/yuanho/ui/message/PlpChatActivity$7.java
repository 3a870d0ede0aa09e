package com.jalrerio.yuanho.ui.message;

/**
 * A deferred refresh of a bottle chat's message list after a gift: the list redraws and follows
 * its end.
 */
final class PlpChatActivity$7 {
    public final PlpChatActivity activity;

    PlpChatActivity$7(PlpChatActivity activity) {
        this.activity = activity;
    }

    public static void refreshMessageLayout(PlpChatActivity$7 target) {
        if (target.activity.binding.chatLayout.getMessageLayout().getAdapter() != null) {
            target.activity.binding.chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
        }
        target.activity.binding.chatLayout.getMessageLayout().scrollToEnd();
    }
}
