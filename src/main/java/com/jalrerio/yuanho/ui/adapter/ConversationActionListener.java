package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

/**
 * Kind 0 reports, kind 1 opens, and any other kind pins. The bound position is passed on
 * unchanged.
 */
public final class ConversationActionListener implements View.OnClickListener {
    public final int kind;
    public final ConversationAdapter adapter;
    public final int position;

    public ConversationActionListener(ConversationAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ConversationAdapter o = adapter;
                int pos = position;
                o.itemClickListener.onItemReport(pos);
                return;
            }
            case 1: {
                ConversationAdapter pd = adapter;
                int position = this.position;
                pd.itemClickListener.onItemClick(position);
                return;
            }
            default: {
                ConversationAdapter lam = adapter;
                int lp = position;
                lam.itemClickListener.pinConversation(lp);
                return;
            }
        }
    }
}
