/*
 * Sets the target's layout width to the source view's current width times ratio, rounded; for
 * example, 300 px at 0.4 gives 120. Before layout the source width is 0.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.View;
import android.view.ViewGroup;

public final class ViewWidthScaleTask implements Runnable {
    public final View view; public final View target; public final float ratio;
    public ViewWidthScaleTask(View view, View target, float ratio) { this.view = view; this.target = target; this.ratio = ratio; }
    @Override public final void run() {
        int width = view.getWidth();
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.width = Math.round(width * ratio);
        target.setLayoutParams(layoutParams);
    }
}
