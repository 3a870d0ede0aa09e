/*
 * Sends long presses on different message holders to the list's OnItemLongClickListener. The
 * action code picks which holder type the stored holder is cast to. Every branch passes on the
 * same saved position and message. Returning true consumes the press, so no click follows it.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

public final class HolderLongClickListener implements View.OnLongClickListener {

    public final int action;
    public final MessageContentHolder holder;
    public final int position;
    public final MessageInfoBean bean;

    public HolderLongClickListener(MessageContentHolder messageContentHolder, int position, MessageInfoBean messageInfoBean, int action) {
        this.action = action;
        this.holder = messageContentHolder;
        this.position = position;
        this.bean = messageInfoBean;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Action 1 is a custom image, 2 an image, 0 audio, and any other value, such as the 3 used
        // by MessageTextHolder, a text holder.
        switch (action) {
            case 1:
                MessageBaseHolder customImageHolder = (MessageCustomImageHolder) holder;
                MessageLayout.OnItemLongClickListener onItemLongClickListener = customImageHolder.onItemLongClickListener;
                if (onItemLongClickListener != null) {
                    // The pressed view v is passed as the anchor for the image and audio branches.
                    onItemLongClickListener.onMessageLongClick(v, position, bean);
                }
                return true;
            case 2:
                MessageBaseHolder imageHolder = (MessageImageHolder) holder;
                MessageLayout.OnItemLongClickListener onItemLongClickListener2 = imageHolder.onItemLongClickListener;
                if (onItemLongClickListener2 != null) {
                    onItemLongClickListener2.onMessageLongClick(v, position, bean);
                }
                return true;
            case 0:
                MessageBaseHolder audioHolder = (MessageAudioHolder) holder;
                audioHolder.onItemLongClickListener.onMessageLongClick(v, position, bean);
                return true;
            default:
                MessageTextHolder textHolder = (MessageTextHolder) holder;
                MessageLayout.OnItemLongClickListener onItemLongClickListener3 = textHolder.onItemLongClickListener;
                if (onItemLongClickListener3 != null) {
                    // The text branch reports msgContentFrame instead of v, so the receiver sees
                    // the whole bubble frame rather than the inner text view.
                    onItemLongClickListener3.onMessageLongClick(textHolder.msgContentFrame, position, bean);
                }
                return true;
        }
    }
    
}
