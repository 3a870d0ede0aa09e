/*
 * Claims every touch on the view it is attached to by returning true, so that view's touches are
 * not handled further.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
