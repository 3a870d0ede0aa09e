/*
 * Sends a tap on a feed post to the adapter's actionListener: kind 0 calls onPrivateChatClick and
 * any other kind calls onLocationClick, both with the captured position and post. While the
 * listener is null, nothing happens.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.DynamicPostBean;

public final class DynamicPostClickListener implements View.OnClickListener {
    public final int kind;
    public final DynamicFeedAdapter adapter;
    /**
     * Index captured at bind time and passed on unchanged to the callback.
     */
    public final int position;
    public final DynamicPostBean post;

    public DynamicPostClickListener(DynamicFeedAdapter adapter, int position, DynamicPostBean post, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                li.onPrivateChatClick(position, post);
                return;
            }
            default: {
                DynamicFeedAdapter.ActionListener li = adapter.actionListener;
                if (li == null) return;
                li.onLocationClick(position, post);
                return;
            }
        }
    }
}
