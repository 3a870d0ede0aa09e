/*
 * Turns pull-to-refresh on when the app bar's vertical offset is zero or above, and off for any
 * negative offset, that is, while the bar is partly collapsed.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.databinding.ActivityUserProfileBinding;
import com.google.android.material.appbar.AppBarLayout;

public final class ProfileOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserProfileActivity activity;
    public ProfileOffsetChangedListener(UserProfileActivity userProfileActivity) { activity = userProfileActivity; }
    @Override public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset events are ignored while the activity's binding is null.
        ActivityUserProfileBinding activityUserProfileBinding = activity.binding; if(activityUserProfileBinding == null) return;
        // Pull-to-refresh only while the app bar is fully expanded
        activityUserProfileBinding.smartRefreshLayout.setEnableRefresh(verticalOffset >= 0);
    }
}
