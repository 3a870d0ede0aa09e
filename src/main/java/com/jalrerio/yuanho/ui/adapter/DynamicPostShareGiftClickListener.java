/*
 * Forwards a tap on a feed post's share or gift control to the feed adapter's action listener. It
 * passes the position and post captured when the listener was built. Action 0 calls onShareClick
 * and any other value calls onGiftClick. Nothing is called when enabled is false or when no
 * listener is set.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.DynamicPostBean;

public final class DynamicPostShareGiftClickListener implements View.OnClickListener{
    public final int action;
    public final DynamicFeedAdapter adapter;
    public final int position;
    public final DynamicPostBean post;
    public final boolean enabled;

    public DynamicPostShareGiftClickListener(DynamicFeedAdapter adapter, boolean enabled, int position, DynamicPostBean post, int action) {
        this.action = action;
        this.adapter = adapter;
        this.enabled = enabled;
        this.position = position;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The listener is read from the adapter at click time rather than stored at
                // construction, so a listener set after binding still gets the tap.
                DynamicFeedAdapter.ActionListener actionListener = this.adapter.actionListener;
                if (actionListener != null && enabled) {
                    actionListener.onShareClick(this.position, this.post);
                }
                return;
            default:
                actionListener = this.adapter.actionListener;
                if (actionListener != null && enabled) {
                    actionListener.onGiftClick(this.position, this.post);
                }
        }
    }
}
