/*
 * Every scroll state change removes any queued copy of the runnable in slot 0, so at most one is
 * pending. Only state 0 (idle) posts it again. The fields are typed Object and cast on each call,
 * so a wrong type throws ClassCastException.
 */
package com.jalrerio.yuanho.util;

import android.os.Handler;

import com.jalrerio.yuanho.ui.adapter.HeadAdapter;

/**
 * Runs the first runnable again once the wheel has stopped scrolling.
 */
public final class HandlerScrollListener implements WheelNumberPicker.OnScrollListener, HeadAdapter.OnItemClickListener {
    public final Object handler;
    public final Object runnables;

    public HandlerScrollListener(Object handler, Object runnables) {
        this.handler = handler;
        this.runnables = runnables;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        Handler h = (Handler) handler;
        // The array is read on each call, so a runnable placed in slot 0 later is the one posted.
        Runnable[] arr = (Runnable[]) runnables;
        h.removeCallbacks(arr[0]);
        if (scrollState == 0) h.post(arr[0]);
    }

}
