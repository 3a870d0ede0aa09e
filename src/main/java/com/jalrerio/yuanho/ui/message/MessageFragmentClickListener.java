/*
 * Routes MessageFragment clicks to the conversation tab (kind 0), the contact tab (kind 1) or the
 * add-friend action (any other kind), forwarding the view to the fragment's static handler.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

public final class MessageFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageFragment fragment;

    public MessageFragmentClickListener(MessageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any number other than 0 or 1 goes to the add-friend handler.
        switch (kind) {
            case 0:
                MessageFragment.onConversationTabClick(fragment, view);
                return;
            case 1:
                MessageFragment.onContactTabClick(fragment, view);
                return;
            default:
                MessageFragment.onAddFriendClick(fragment, view);
        }
    }
}
