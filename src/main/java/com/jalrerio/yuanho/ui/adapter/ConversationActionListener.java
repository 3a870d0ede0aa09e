/*
 * Maps a click on a conversation row to one of three callbacks on the adapter's itemClickListener,
 * each given the position captured at bind time: kind 0 calls onItemReport, kind 1 calls
 * onItemClick, and any other kind calls pinConversation. No branch checks the listener for null,
 * so it must be set before clicks arrive.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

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
                adapter.itemClickListener.onItemReport(position);
                return;
            }
            case 1: {
                adapter.itemClickListener.onItemClick(position);
                return;
            }
            default: {
                adapter.itemClickListener.pinConversation(position);
                return;
            }
        }
    }
}
