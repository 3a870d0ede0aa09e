/*
 * Click handler for FollowListActivity: mode 0 closes the screen, mode 1 shows the "followings"
 * list, and any other mode shows "followers".
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

public final class FollowListClickListener implements View.OnClickListener {
    public final int mode;
    public final FollowListActivity activity;

    public FollowListClickListener(FollowListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.switchListType("followings");
                return;
            default:
                activity.switchListType("followers");
        }
    }
}
