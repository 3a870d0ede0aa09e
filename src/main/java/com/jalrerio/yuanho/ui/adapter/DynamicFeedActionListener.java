/*
 * Routes three actions on a feed post to the adapter's actionListener: kind 0 calls onMoreClick,
 * kind 1 calls onFollowClick, and any other kind calls onPostLongClick. Each callback receives the
 * post captured at bind time. The listener is read at click time, and a null listener turns the
 * click into a no-op.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.DynamicPostBean;

public final class DynamicFeedActionListener implements View.OnClickListener {
    public final int kind;
    public final DynamicFeedAdapter adapter;
    /**
     * View holder the post was bound to; each branch queries its current bound position.
     */
    public final DynamicFeedAdapter.ViewHolder holder;
    public final DynamicPostBean post;

    public DynamicFeedActionListener(DynamicFeedAdapter adapter, DynamicFeedAdapter.ViewHolder holder, DynamicPostBean post, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                holder.getBindingAdapterPosition();
                li.onMoreClick(post);
                return;
            }
            case 1: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                holder.getBindingAdapterPosition();
                li.onFollowClick(post);
                return;
            }
            default: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                holder.getBindingAdapterPosition();
                li.onPostLongClick(post);
                return;
            }
        }
    }
}
