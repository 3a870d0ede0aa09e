/*
 * Reads the geometry of the drag-stroke fragment's views after layout and stores it in the
 * fragment's fields. Action 0 records the drag container's vertical span on screen. Any other
 * action records the button's height and position, then reschedules handler message 0 for 500 ms
 * later.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Handler;

import com.jalrerio.yuanho.util.YhLog;

public final class DrawStrokePositionRunnable implements Runnable {

    public final int action;
    public final DrawStrokeFragment fragment;

    public DrawStrokePositionRunnable(DrawStrokeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int[] location = new int[2];
                fragment.binding.dragContainer.getLocationOnScreen(location);
                // getLocationOnScreen fills [x, y], and only y is kept. The bottom is the top plus
                // the container height.
                fragment.dragTop = location[1];
                fragment.dragBottom = fragment.dragTop + fragment.binding.dragContainer.getHeight();
                YhLog.logInfo("New position dragContainer 坐标: (" + fragment.dragTop + ", " + fragment.dragBottom + ")");
                break;
            }
            default:
                fragment.btnHeight = fragment.binding.ivBtn.getHeight();
                // getX and getY are relative to the parent view, unlike the screen coordinates
                // taken for the container.
                fragment.btnX = fragment.binding.ivBtn.getX();
                fragment.btnY = fragment.binding.ivBtn.getY();
                YhLog.logInfo("New position ivBtn getHeight: ("
                        + fragment.dragTop + ", " + fragment.dragBottom + ","
                        + fragment.btnX + "," + fragment.btnY + ")");
                Handler handler = fragment.handler;
                if (handler != null) {
                    // Removing pending message 0 first keeps only one queued, so repeated runs
                    // push it later instead of stacking copies.
                    handler.removeMessages(0);
                    fragment.handler.sendEmptyMessageDelayed(0, 500L);
                    break;
                }
                break;
        }
    }
}
