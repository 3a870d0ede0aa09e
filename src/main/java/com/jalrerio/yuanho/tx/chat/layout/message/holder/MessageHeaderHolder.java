/*
 * Binds the list's first row, whose spinner follows the loading flag.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.view.View;
import android.widget.ProgressBar;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

/**
 * The list's first row: a spinner while older messages load.
 */
public class MessageHeaderHolder extends MessageBaseHolder {
    /**
     * Read only in layoutViews, so a change shows once the row is bound again; layoutViews ignores
     * msg and position.
     */
    public boolean loading;
    public final ProgressBar progressBar;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.message_loading);
    }

    @Override
    public void layoutViews(MessageInfoBean msg, int position) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
