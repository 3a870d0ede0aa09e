package com.jalrerio.yuanho.ui.message;

import android.view.View;

/**
 * id 0 goes back. Any other id sends the friend request, such as the 1 set in
 * RequestAddFriendActivity.init.
 */
public final class RequestAddFriendClickListener implements View.OnClickListener {
    public final int id;
    public final RequestAddFriendActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                RequestAddFriendActivity.onBackClick(this.activity, view);
                return;
            default:
                RequestAddFriendActivity.onAddFriendClick(this.activity, view);
                return;
        }
    }

    public RequestAddFriendClickListener(RequestAddFriendActivity requestAddFriendActivity, int id) {
        this.id = id;
        this.activity = requestAddFriendActivity;
    }
}
