/*
 * Routes clicks in a ConversationFragment to its search, system message, interaction message and
 * friend request handlers for kind 0, 1, 2 and any other value respectively.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

public final class ConversationClickListener implements View.OnClickListener {
    public final int kind;
    public final ConversationFragment fragment;

    public ConversationClickListener(ConversationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind is fixed per instance, so each view gets its own listener object carrying the
        // matching number.
        switch (kind) {
            case 0:
                ConversationFragment.onSearchClick(fragment, view);
                return;
            case 1:
                ConversationFragment.onSystemMessageClick(fragment, view);
                return;
            case 2:
                ConversationFragment.onInteractMessageClick(fragment, view);
                return;
            default:
                ConversationFragment.onFriendRequestClick(fragment, view);
        }
    }
}
