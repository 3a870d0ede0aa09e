/*
 * Forwards lavLaoDh animation events to PlpYyActivity.onAnimationDone, with cancel passed as true
 * and end as false, but only for a run whose onAnimationStart set animPlaying. ignoreAnimEvents
 * mutes every callback and animCancelling mutes only cancel, so the activity's own
 * cancelAnimation() calls never count as a finished run.
 */
package com.jalrerio.yuanho.ui.plp;

import android.animation.Animator;

// 捕获动画回调：取消或结束时交由 PlpYyActivity.onAnimationDone 处理
class PlpYyCatchAnimListener implements Animator.AnimatorListener {
    // 当前 Activity 实例
    public final PlpYyActivity activity;

    public PlpYyCatchAnimListener(PlpYyActivity activity) {
        this.activity = activity;
    }

    // 动画被取消时调用，由 activity 处理
    @Override
    public final void onAnimationCancel(Animator animation) {
        if (activity.ignoreAnimEvents || activity.animCancelling) {
            return;
        }
        if (activity.animPlaying) {
            PlpYyActivity.onAnimationDone(activity, true);
        }
    }

    // 动画结束时调用，由 activity 处理
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (activity.ignoreAnimEvents) {
            return;
        }
        if (activity.animPlaying) {
            PlpYyActivity.onAnimationDone(activity, false);
        }
    }

    // 动画开始时调用，设置 animPlaying 标记
    @Override
    public final void onAnimationStart(Animator animation) {
        if (activity.ignoreAnimEvents) {
            return;
        }
        // Only an unmuted start marks the run as playing; a muted start leaves animPlaying as the
        // activity set it.
        activity.animPlaying = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
