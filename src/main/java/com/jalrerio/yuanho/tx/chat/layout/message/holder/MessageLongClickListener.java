/*
 * Forwards a long press on a content holder to its onItemLongClickListener, passing the pressed
 * view, the position saved at bind time and the message. The action code selects no different
 * behaviour: every value leads to the same call, and the press is always consumed.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final MessageContentHolder holder;
    public final int position;
    public final MessageInfoBean bean;


    public MessageLongClickListener(MessageContentHolder messageContentHolder, int position, MessageInfoBean messageInfoBean, int action) {
        this.action = action;
        this.holder = messageContentHolder;
        this.position = position;
        this.bean = messageInfoBean;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            case 0:
                // onItemLongClickListener is called without a null check on either path.
                holder.onItemLongClickListener.onMessageLongClick(v, position, bean);
                return true;
        }
        holder.onItemLongClickListener.onMessageLongClick(v, position, bean);
        return true;
    }
}
