/*
 * Turns IM SDK conversation callbacks into app-wide broadcasts through
 * FrApplication.broadcastExtra, passing only an event name with both other arguments null. Every
 * callback first runs the superclass handler, then sends "message_count". A changed or deleted
 * conversation also sends "conversation_update". The SDK's lists and counts are never read here,
 * so a receiver learns only which event happened.
 */
package com.jalrerio.yuanho.base;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;

import java.util.List;

class ImConversationListener extends V2TIMConversationListener {
    /**
     * Application the broadcasts go out through; fixed at construction.
     */
    public final FrApplication application;

    public ImConversationListener(FrApplication frApplication) {
        this.application = frApplication;
    }

    @Override
    public final void onConversationChanged(List<V2TIMConversation> conversationList) {
        super.onConversationChanged(conversationList);
        // The count broadcast goes out before the log line and the list update, so count receivers
        // are signalled first.
        this.application.broadcastExtra("message_count", null, null);
        YhLog.logInfo(" onConversationChanged");
        this.application.broadcastExtra("conversation_update", null, null);
    }

    @Override
    public final void onNewConversation(List<V2TIMConversation> conversationList) {
        super.onNewConversation(conversationList);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
        super.onTotalUnreadMessageCountChanged(totalUnreadCount);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onConversationDeleted(List<String> list) {
        super.onConversationDeleted(list);
        this.application.broadcastExtra("message_count", null, null);
        YhLog.logInfo(" onConversationDeleted");
        this.application.broadcastExtra("conversation_update", null, null);
    }

    @Override
    public final void onUnreadMessageCountChangedByFilter(V2TIMConversationListFilter filter, long unreadCount) {
        super.onUnreadMessageCountChangedByFilter(filter, unreadCount);
        this.application.broadcastExtra("message_count", null, null);
    }
}
