/*
 * Handles two unrelated clicks by kind. Kind 0 performs a click on a feed view holder's whole item
 * view, so a tap on a sub-view acts like a tap on the row. Any other kind calls onAddClick on a
 * PublishImageAdapter's actionListener and does nothing when none is set. target must have the
 * type that the kind expects.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

public final class ViewActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DynamicFeedAdapter.ViewHolder h = (DynamicFeedAdapter.ViewHolder) target;
                h.itemView.performClick();
                return;
            }
            default: {
                PublishImageAdapter a = (PublishImageAdapter) target;
                PublishImageAdapter.OnImageActionListener li = a.actionListener;
                if (li == null) return;
                li.onAddClick();
                return;
            }
        }
    }
}
