/*
 * Relays animator lifecycle events to a PlpFragment through its public flags. Start marks the
 * animation as running and shows animView if the binding still exists. End and cancel pass to
 * PlpFragment.finishAnimation, with true for a cancel and false for a normal end. Once the
 * fragment's released flag is set, no callback touches it.
 */
package com.jalrerio.yuanho.ui.plp;

import android.animation.Animator;
import android.view.View;

import com.jalrerio.yuanho.databinding.FragmentPlpBinding;

class PlpAnimatorListener implements Animator.AnimatorListener {
    public final PlpFragment fragment;

    public PlpAnimatorListener(PlpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancel is forwarded only while the animation is running and not yet handled. An end
        // checks only released and running, so the two paths rely on the flags that
        // finishAnimation leaves behind.
        if (!fragment.released && !fragment.animationHandled && fragment.animationRunning) {
            PlpFragment.finishAnimation(fragment, true);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!fragment.released && fragment.animationRunning) {
            PlpFragment.finishAnimation(fragment, false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (!fragment.released) {
            fragment.animationRunning = true;
            // The binding is read into a local and null-checked, because the fragment's view may
            // already be gone when the animation starts.
            FragmentPlpBinding binding = fragment.binding;
            if (binding != null) {
                binding.animView.setVisibility(View.VISIBLE);
            }
        }
    }
}
