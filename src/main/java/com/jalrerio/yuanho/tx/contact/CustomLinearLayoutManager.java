package com.jalrerio.yuanho.tx.contact;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.util.YhLog;

/**
 * Layout manager of the message list. The list changes from IM callbacks while it is laid out; a
 * layout pass that meets a stale position is skipped instead of crashing, and the next pass lays
 * the rows out again.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * LinearLayoutManager does not use its context, so none is needed.
     */
    public CustomLinearLayoutManager() {
        super(null);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            YhLog.logError("message list layout: " + e.getMessage());
        }
    }
}
