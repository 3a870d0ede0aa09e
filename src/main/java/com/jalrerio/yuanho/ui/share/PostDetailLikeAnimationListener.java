/*
 * Restores the post detail like button after the like animation: the animation view is hidden and
 * ivLike is shown again. The liked icon is set only when the animation runs to its end.
 */
package com.jalrerio.yuanho.ui.share;

import android.animation.Animator;
import android.view.View;

import com.jalrerio.yuanho.R;

    class PostDetailLikeAnimationListener implements Animator.AnimatorListener {
        public final DynamicPostDetailActivity activity;

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(android.animation.Animator animation) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(android.animation.Animator animation) {
            activity.binding.likeAnimationView.setVisibility(View.GONE);
            activity.binding.ivLike.setVisibility(View.VISIBLE);
            // After a full run the icon becomes ic_share_item_like, so the button keeps the liked
            // look.
            activity.binding.ivLike.setImageResource(R.mipmap.ic_share_item_like);
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(android.animation.Animator animation) {
            // Cancel only restores visibility and leaves the icon as it was, so a cancelled
            // animation does not switch to the liked image.
            activity.binding.likeAnimationView.setVisibility(View.GONE);
            activity.binding.ivLike.setVisibility(View.VISIBLE);
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(android.animation.Animator animation) {
        }

        public PostDetailLikeAnimationListener(DynamicPostDetailActivity dynamicPostDetailActivity) {
            activity = dynamicPostDetailActivity;
        }
    }
