/*
 * Plays a gift animation on one of three host screens, chosen by type. Type 0 casts obj to
 * DynamicListFragment, type 1 to DynamicPostDetailActivity, and any other value to
 * UserProfileActivity. Each branch first checks that the host still has its binding and is alive.
 * It then copies the host's pending text into the host's AtomicReference, or an empty string when
 * that text is null or empty. Next it hands the host's gift animation view, giftId and that
 * reference to GiftAnimationHelper.playGiftAnimation. Finally it clears the pending text to an
 * empty string, so the next gift starts blank.
 */
package com.jalrerio.yuanho.ui.share;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.GiftAnimationHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class GiftAnimationRunnable implements Runnable {
    public final int type;

    public final Object obj;
    public final String giftId;

    /**
     * obj must be the host type that matches type, or the cast in run throws ClassCastException.
     */
    public GiftAnimationRunnable(int type, String giftId, Object obj) {
        this.type = type;
        this.obj = obj;
        this.giftId = giftId;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                DynamicListFragment fragment = (DynamicListFragment) obj;

                AtomicReference lastFilter = fragment.lastFilter;

                // The fragment may be detached, or its views destroyed, before this runnable runs.
                // In that case it skips the work rather than touch a null binding or a missing
                // activity.
                if (fragment.isAdded() && fragment.binding != null && fragment.getActivity() != null) {
                    // TextUtils.isEmpty is true for both null and "", so the reference is never
                    // set to null here.
                    lastFilter.set(TextUtils.isEmpty(fragment.pendingGiftName) ? "" : fragment.pendingGiftName);

                    GiftAnimationHelper.playGiftAnimation(
                            fragment.getActivity(),
                            fragment.binding.giftAnimationView,
                            giftId,
                            lastFilter
                    );

                    // The text is cleared only after the animation call has received the
                    // reference, so a later gift does not reuse it.
                    fragment.pendingGiftName = "";
                }
                break;
            case 1:
                DynamicPostDetailActivity activity = (DynamicPostDetailActivity) obj;

                AtomicReference pendingInputText = activity.pendingInputText;

                // Activity hosts are checked with isFinishing and isDestroyed, where the fragment
                // branch uses isAdded.
                if (activity.binding != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    pendingInputText.set(TextUtils.isEmpty(activity.draftMessage) ? "" : activity.draftMessage);

                    GiftAnimationHelper.playGiftAnimation(
                            activity,
                            activity.binding.giftAnimationView,
                            giftId,
                            pendingInputText
                    );

                    activity.draftMessage = "";
                }
                break;
            default:
                // Every type other than 0 and 1 reaches this cast, so obj must then be a
                // UserProfileActivity.
                UserProfileActivity profileActivity = (UserProfileActivity) obj;

                AtomicReference matchScoreText = profileActivity.matchScoreText;

                if (profileActivity.binding != null && !profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    matchScoreText.set(TextUtils.isEmpty(profileActivity.pendingGiftName) ? "" : profileActivity.pendingGiftName);

                    GiftAnimationHelper.playGiftAnimation(
                            profileActivity,
                            profileActivity.binding.giftAnimationView,
                            giftId,
                            matchScoreText
                    );

                    profileActivity.pendingGiftName = "";
                }
                break;
        }
    }
}
