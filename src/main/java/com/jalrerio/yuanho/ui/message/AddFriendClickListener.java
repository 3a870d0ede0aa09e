package com.jalrerio.yuanho.ui.message;

import android.view.View;

/**
 * id selects the action: 0 goes back, 1 clears the search text, 2 closes, and any other value adds
 * a friend.
 */
public final class AddFriendClickListener implements View.OnClickListener {
    public final int id;
    public final AddFriendActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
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

    public AddFriendClickListener(AddFriendActivity addFriendActivity, int id) {
        this.id = id;
        this.activity = addFriendActivity;
    }
}
