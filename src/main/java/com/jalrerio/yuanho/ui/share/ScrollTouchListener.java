/*
 * Keeps touch gestures inside the touched view. On every touch it asks the view's direct parent
 * and the activity's contentScroll not to intercept events. It returns false, so the view still
 * handles the event normally.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {

    public final DynamicPostDetailActivity activity;

    public ScrollTouchListener(DynamicPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 阻止父容器拦截触摸事件
        view.getParent().requestDisallowInterceptTouchEvent(true);

        activity.binding.contentScroll.requestDisallowInterceptTouchEvent(true);

        return false;
    }
}
