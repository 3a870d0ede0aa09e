package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayout;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageLayoutUI;
import com.jalrerio.yuanho.tx.chat.layout.message.MessageListAdapter;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

/**
 * Row of the message list. itemView and rootView are the row's view; the holders below assign
 * their views from it while they are constructed.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;

    public View itemView;
    public View rootView;
    public MessageListAdapter adapter;
    /** The shared display properties of all message lists. */
    public final MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.DEFAULT;
    public MessageLayout.OnItemLongClickListener onItemLongClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.rootView = itemView;
    }

    /**
     * Shows the message at this adapter position; msg is null for the header row.
     */
    public abstract void layoutViews(MessageInfoBean msg, int position);
}
