/*
 * Applies a height value, delivered as an Integer, to the spacer view of one of two activities.
 * The action code given at construction picks the activity: 0 expects a PublishDynamicActivity and
 * any other code a UserProfileActivity. The held activity must match that code, or the cast fails
 * with ClassCastException.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.ViewGroup;

import com.jalrerio.yuanho.base.BaseActivity;

import java.util.function.Consumer;

public final class ActivityHeightConsumer implements Consumer {
    public final int action;
    public final BaseActivity activity;

    @Override // java.util.function.Consumer
    public final void accept(Object height) {
        switch (this.action) {
            case 0:
                PublishDynamicActivity publishDynamicActivity = (PublishDynamicActivity) this.activity;
                Integer num = (Integer) height;
                int spacerHeight = num.intValue();
                ViewGroup.LayoutParams layoutParams = publishDynamicActivity.binding.spacer.getLayoutParams();
                // Changing only the height field does not trigger a new layout, so the same params
                // are passed back through setLayoutParams.
                layoutParams.height = spacerHeight;
                publishDynamicActivity.binding.spacer.setLayoutParams(layoutParams);
                break;
            default:
                UserProfileActivity userProfileActivity = (UserProfileActivity) this.activity;
                Integer profileHeight = (Integer) height;
                int profileSpacerHeight = profileHeight.intValue();
                ViewGroup.LayoutParams profileLayoutParams = userProfileActivity.binding.spacer.getLayoutParams();
                profileLayoutParams.height = profileSpacerHeight;
                userProfileActivity.binding.spacer.setLayoutParams(profileLayoutParams);
                break;
        }
    }

    public ActivityHeightConsumer(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }
}
