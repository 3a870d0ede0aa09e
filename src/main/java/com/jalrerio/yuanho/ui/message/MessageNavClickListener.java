/*
 * Handles a navigation click for seven message screens with one class: kind names the activity
 * subclass and its static handler, and the BaseActivity field is cast to that subclass on click.
 * Kinds 0 to 5 cover ChatSearchActivity, ForwardSelectActivity, FriendRequestActivity,
 * InteractMessageActivity, MessageMergerListActivity and MessageReplyListActivity, and any other
 * value means SystemMessageActivity.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

import com.jalrerio.yuanho.base.BaseActivity;

public final class MessageNavClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public MessageNavClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A mismatched pair, such as kind 0 with a SystemMessageActivity, throws
        // ClassCastException on click.
        switch (kind) {
            case 0:
                ChatSearchActivity.handleBackClick((ChatSearchActivity) activity, view);
                return;
            case 1:
                ForwardSelectActivity.clearSelectionAndFinish((ForwardSelectActivity) activity, view);
                return;
            case 2:
                FriendRequestActivity.closeActivity((FriendRequestActivity) activity, view);
                return;
            case 3:
                InteractMessageActivity.onBackClick((InteractMessageActivity) activity, view);
                return;
            case 4:
                MessageMergerListActivity.onBackClick((MessageMergerListActivity) activity, view);
                return;
            case 5:
                MessageReplyListActivity.onBackClick((MessageReplyListActivity) activity, view);
                return;
            default:
                SystemMessageActivity.onBackClick((SystemMessageActivity) activity, view);
        }
    }
}
