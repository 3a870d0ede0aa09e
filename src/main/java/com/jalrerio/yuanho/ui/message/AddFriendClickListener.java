package com.jalrerio.yuanho.ui.message;

import android.view.View;

/**
 * action picks what a click does: 0 goes back, 1 clears the search text, 2 closes, and any other
 * value adds a friend.
 */
public final class AddFriendClickListener implements View.OnClickListener {
    public final int action;
    public final AddFriendActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AddFriendActivity.onBackClick(this.activity, view);
                return;
            case 1:
                AddFriendActivity.clearSearchText(this.activity, view);
                return;
            case 2:
                AddFriendActivity.onCloseClick(this.activity, view);
                return;
            default:
                AddFriendActivity.onAddFriendClick(this.activity, view);
                return;
        }
    }

    public AddFriendClickListener(AddFriendActivity addFriendActivity, int action) {
        this.action = action;
        this.activity = addFriendActivity;
    }
}
