/*
 * Holds one AddFriendActivity and one V2TIMFriendApplication and, on click, hands both plus the
 * clicked view to the activity's static accept or refuse handler.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMFriendApplication;

/**
 * Binds one friend application to a button: action 0 accepts it, and any other action refuses it.
 */
public final class AddFriendApplicationClickListener implements View.OnClickListener {
    public final int action;
    public final AddFriendActivity activity;
    /**
     * Bound per listener, so each row's buttons act on their own application rather than on a
     * shared selection.
     */
    public final V2TIMFriendApplication application;

    @Override
    public final void onClick(View view) {
        // Only 0 is matched exactly, so for example action 1 and action 7 both refuse.
        switch (this.action) {
            case 0:
                AddFriendActivity.onAcceptClick(this.activity, this.application, view);
                return;
            default:
                AddFriendActivity.onRefuseClick(this.activity, this.application, view);
                return;
        }
    }

    public AddFriendApplicationClickListener(AddFriendActivity addFriendActivity, V2TIMFriendApplication v2TIMFriendApplication, int action) {
        this.action = action;
        this.activity = addFriendActivity;
        this.application = v2TIMFriendApplication;
    }
}
