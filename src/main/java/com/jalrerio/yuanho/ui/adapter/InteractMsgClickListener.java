/*
 * Forwards taps on an interaction message row to the adapter's single listener, with the callback
 * chosen by the action code. Code 0 opens the item and any other code is a follow-back. The
 * position and message are captured at bind time, while the listener is read from the adapter on
 * each tap.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.InteractionMessageBean;

public final class InteractMsgClickListener implements View.OnClickListener {
    public final InteractMsgAdapter adapter;
    public final int position;
    public final InteractionMessageBean message;
    public final int action;

    /**
     * pos is stored as the position and data as the action code, so callers must pass the code
     * last.
     */
    public InteractMsgClickListener(InteractMsgAdapter adapter, int pos, InteractionMessageBean msg, int data) {
        this.action = data;
        this.adapter = adapter;
        this.position = pos;
        this.message = msg;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                InteractMsgAdapter.OnInteractMsgListener listener = this.adapter.onInteractMsgListener;
                if (listener != null) {
                    listener.onItemClick(position, message);
                }
                break;
            default:
                listener = this.adapter.onInteractMsgListener;
                if (listener != null) {
                    listener.onFollowBackClick(position, message);
                }
        }
    }
}
