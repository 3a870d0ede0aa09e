/*
 * Sends a click on RequestAddFriendActivity's back or add button to the matching static handler of
 * the activity held at construction.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

/**
 * action 0 goes back. Any other action sends the friend request, such as the 1 set in
 * RequestAddFriendActivity.init.
 */
public final class RequestAddFriendClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The activity whose finish or addFriend runs; kept for the listener's lifetime.
     */
    public final RequestAddFriendActivity activity;

    @Override
    public final void onClick(View view) {
        // Only 0 is matched exactly, so a negative action also sends the request.
        switch (this.action) {
            case 0:
                RequestAddFriendActivity.onBackClick(this.activity, view);
                return;
            default:
                RequestAddFriendActivity.onAddFriendClick(this.activity, view);
                return;
        }
    }

    public RequestAddFriendClickListener(RequestAddFriendActivity requestAddFriendActivity, int action) {
        this.action = action;
        this.activity = requestAddFriendActivity;
    }
}
