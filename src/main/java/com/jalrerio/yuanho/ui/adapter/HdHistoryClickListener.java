/*
 * Routes a tap on a history row to one of two adapter callbacks, using the row position fixed at
 * construction. Action 0 reports an item click and any other action reports a delete. If the
 * matching listener is null, the tap does nothing.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

public final class HdHistoryClickListener implements View.OnClickListener {
    public final HdHistoryAdapter adapter;
    public final int position;
    public final int action;
    /**
     * The argument order matters: item becomes the position and data becomes the action code.
     */
    public HdHistoryClickListener(HdHistoryAdapter hdHistoryAdapter, int item, int data) {
        this.action = data;
        this.adapter = hdHistoryAdapter;
        this.position = item;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                HdHistoryAdapter.OnItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(position);
                }
                break;
            default:
                HdHistoryAdapter.OnItemDeleteListener deleteListener = adapter.deleteListener;
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
        }
    }
}
