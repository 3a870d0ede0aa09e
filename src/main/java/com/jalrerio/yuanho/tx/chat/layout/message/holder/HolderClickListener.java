/*
 * Shared click handler for message rows, chosen by an action code. Actions 0 to 3 treat holder and
 * bean as a MessageContentHolder and a MessageInfoBean and forward to the holder's
 * onItemLongClickListener. Other actions treat holder as an AtomicInteger and bean as a runnable
 * task. The position is captured at construction, so it reflects the row as it was bound.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

import java.util.concurrent.atomic.AtomicInteger;

public final class HolderClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final int position;
    public final Object bean;

    public HolderClickListener(Object messageContentHolder, int position, Object messageInfoBean, int action) {
        this.action = action;
        this.holder = messageContentHolder;
        this.position = position;
        this.bean = messageInfoBean;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MessageBaseHolder iconHolder = (MessageContentHolder) holder;
                MessageInfoBean iconBean = (MessageInfoBean) bean;
                // Actions 0 and 1 both report a user-icon click with the tapped view and call the
                // listener without a null check.
                iconHolder.onItemLongClickListener.onUserIconClick(view, position, iconBean);
                return;
            case 1:
                MessageBaseHolder contentHolder = (MessageContentHolder) holder;
                MessageInfoBean contentBean = (MessageInfoBean) bean;
                contentHolder.onItemLongClickListener.onUserIconClick(view, position, contentBean);
                return;
            case 2:
                MessageContentHolder longClickHolder = (MessageContentHolder) holder;
                MessageInfoBean longClickBean = (MessageInfoBean) bean;
                MessageLayout.OnItemLongClickListener onItemLongClickListener = longClickHolder.onItemLongClickListener;
                if (onItemLongClickListener != null) {
                    // Action 2 turns a plain tap into the long-press callback and anchors it on
                    // msgContentFrame rather than the tapped view. If no listener is set, the tap
                    // does nothing.
                    onItemLongClickListener.onMessageLongClick(longClickHolder.msgContentFrame, position, longClickBean);
                    return;
                }
                return;
            case 3:
                MessageBaseHolder quoteHolder = (MessageContentHolder) holder;
                MessageInfoBean quoteBean = (MessageInfoBean) bean;
                MessageLayout.OnItemLongClickListener onItemLongClickListener2 = quoteHolder.onItemLongClickListener;
                if (onItemLongClickListener2 != null) {
                    // Action 3 reports a tap on the quoted reply with the tapped view; it is
                    // ignored when no listener is set.
                    onItemLongClickListener2.onReplyQuoteClick(view, position, quoteBean);
                    return;
                }
                return;
            default:
                AtomicInteger selectedIndex = (AtomicInteger) holder;
                androidx.camera.core.processing.DispatchRunnableAlias task = (androidx.camera.core.processing.DispatchRunnableAlias) bean;
                // The index is written before the task runs, so the task already sees the chosen
                // position.
                selectedIndex.set(this.position);
                task.run();
                return;
        }
    }
}
