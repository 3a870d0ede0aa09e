/*
 * One click listener class serves twelve click handlers of a ChatActivity; kind, fixed at
 * construction, picks which static ChatActivity handler receives the click and the clicked view.
 * Kinds 0 through 10 map to one handler each, and any other value, such as 11 or a negative
 * number, reaches the affinity handler, so every kind triggers some handler.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatActivity activity;

    public ChatClickListener(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns, so no later handler runs for the same click.
        switch (kind) {
            case 0:
                ChatActivity.dismissMatchFloat(activity, view);
                return;
            case 1:
                ChatActivity.onMatchFloatProfileClick(activity, view);
                return;
            case 2:
                ChatActivity.onBackClick(activity, view);
                return;
            case 3:
                ChatActivity.onFriendProfileClick(activity, view);
                return;
            case 4:
                ChatActivity.toggleFollowClick(activity, view);
                return;
            case 5:
                ChatActivity.onAffinityBadgeClick(activity, view);
                return;
            case 6:
                ChatActivity.onUserProfileClick(activity, view);
                return;
            case 7:
                ChatActivity.onAvatarClick(activity, view);
                return;
            case 8:
                ChatActivity.onVerifyBadgeClick(activity, view);
                return;
            case 9:
                ChatActivity.onRechargeClick(activity, view);
                return;
            case 10:
                ChatActivity.onGiftShellClick(activity, view);
                return;
            default:
                ChatActivity.onAffinityClick(activity, view);
        }
    }
}
