/*
 * RecyclerView item touch listener that does nothing: it never intercepts, so every touch still
 * reaches the list's children as usual.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class AiMessageItemTouchListener implements RecyclerView.OnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }
}
