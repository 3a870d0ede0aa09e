/*
 * Touch listener with two behaviours chosen by mode. Mode 0 drags a floating window held by a
 * FloatViewManager. A press records the touch point, window position and time. Each move offsets
 * the window by the distance from the press and pushes the new layout through the WindowManager. A
 * release within 200 ms, with no move past 10 px, fires the manager's click callback. Any other
 * mode passes the event to a GestureDetector.
 */
package com.jalrerio.yuanho.util;

import android.view.GestureDetector;
import android.view.WindowManager;

public class GestureTouchListener implements android.view.View.OnTouchListener {
    public final int mode;
    public final java.lang.Object target;
    public GestureTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                WindowManager.LayoutParams params = ((FloatViewManager) target).layoutParams;
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                int action = motionEvent.getAction();
                boolean handled = true;
                // Action codes 0, 1 and 2 are MotionEvent's down, up and move. Any other action
                // leaves handled false, so the event is reported as not consumed.
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            handled = false;
                        } else {
                            int dx = x - ((FloatViewManager) target).startX;
                            int dy = y - ((FloatViewManager) target).startY;
                            StringBuilder sb = android.support.v4.media.StringHelpers.labelledPairBuilder(dx, "dx:", dy, ",dy:", ",px:");
                            sb.append(((FloatViewManager) target).touchX);
                            sb.append(",py:");
                            sb.append(((FloatViewManager) target).touchY);
                            YhLog.logInfo(sb.toString());
                            params.gravity = 8388659;
                            // On the first drag, showing is set and the base position recorded on
                            // the press is replaced by fixed values. Later drags start from the
                            // window position recorded on their own press.
                            if (!((FloatViewManager) target).showing) {
                                ((FloatViewManager) target).showing = true;
                                ((FloatViewManager) target).touchX = 855;
                                ((FloatViewManager) target).touchY = 1655;
                            }
                            // Example: a press at (100, 200) with the window at (50, 60), then a
                            // move to (105, 230), gives dx = 5 and dy = 30. The window moves to
                            // (55, 90), and because dy exceeds 10 the release will not count as a
                            // tap.
                            params.x = ((FloatViewManager) target).touchX + dx;
                            params.y = ((FloatViewManager) target).touchY + dy;
                            ((FloatViewManager) target).windowManager.updateViewLayout(((FloatViewManager) target).floatView, params);
                            if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                                ((FloatViewManager) target).moving = false;
                            }
                        }
                    } else if (((FloatViewManager) target).moving && System.currentTimeMillis() - ((FloatViewManager) target).downTime < 200) {
                        FloatViewManager.OnFloatClickListener callback = ((FloatViewManager) target).clickListener;
                        if (callback != null) {
                            callback.onFloatClick();
                        }
                    }
                } else {
                    ((FloatViewManager) target).startX = x;
                    ((FloatViewManager) target).startY = y;
                    ((FloatViewManager) target).touchX = params.x;
                    ((FloatViewManager) target).touchY = params.y;
                    ((FloatViewManager) target).downTime = System.currentTimeMillis();
                    ((FloatViewManager) target).moving = true;
                }
                return handled;
            default:
                int defaultState = MessageReminderView.defaultState;
                return ((GestureDetector) target).onTouchEvent(motionEvent);
        }
    }
}
