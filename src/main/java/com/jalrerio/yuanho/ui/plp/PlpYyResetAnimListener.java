/*
 * When the lavRengDh animation ends or is cancelled, returns the activity to its ready screen
 * through resetUi, clears busy and hides the animation view; start and repeat events are ignored.
 */
package com.jalrerio.yuanho.ui.plp;

import android.animation.Animator;
import android.view.View;

// 重置动画回调：动画取消或结束后恢复默认界面
class PlpYyResetAnimListener implements Animator.AnimatorListener {
    public final PlpYyActivity activity;

    public PlpYyResetAnimListener(PlpYyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cancel runs the same steps as end, so a cancelled animation resets the screen just like
        // a finished one.
        activity.resetUi();
        activity.busy = false;
        activity.binding.lavRengDh.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        activity.resetUi();
        activity.busy = false;
        activity.binding.lavRengDh.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
