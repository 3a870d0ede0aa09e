/*
 * Routes a click on a conversation entry to the ConversationItem.CalendarListener, passing along
 * the MerchantsBean captured at construction; kind 0 selects the item-click handler and any other
 * value selects the remove handler.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.MerchantsBean;

public final class CalendarClickListener implements View.OnClickListener {
    public final int kind;
    public final ConversationItem.CalendarListener listener;
    public final MerchantsBean bean;

    public CalendarClickListener(ConversationItem.CalendarListener listener, MerchantsBean bean, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // Kind is fixed at construction, so one instance always triggers the same handler for
        // every click.
        switch (kind) {
            case 0:
                ConversationItem.onItemClicked(listener, bean, view);
                return;
            default:
                ConversationItem.onRemoveClicked(listener, bean, view);
        }
    }
}
