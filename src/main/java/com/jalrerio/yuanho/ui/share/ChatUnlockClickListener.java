/*
 * Routes a press on a chat-unlock dialog button back to the screen that showed the dialog. It
 * casts the stored listener to that screen's concrete listener, closes the screen's dialog, and
 * starts ShellActivity from that screen. The dialog is dismissed before navigating, so it is
 * already closed when the new activity starts.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.View;

import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;

/**
 * Button handler for the chat-unlock dialogs. type must match the listener's class (0 is
 * DynamicListChatUnlockGiftListener, 1 is PostDetailChatUnlockGiftListener, any other is UserProfileChatUnlockGiftListener), or
 * the cast throws.
 */
public final class ChatUnlockClickListener implements View.OnClickListener {
    /**
     * Chooses the cast and the host screen in onClick. It is fixed at construction.
     */
    public final int type;

    public final DialogUtils.ChatUnlockGiftListener listener;

    public ChatUnlockClickListener(DialogUtils.ChatUnlockGiftListener dialogListener, int type) {
        this.type = type;
        this.listener = dialogListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type){
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the button is pressed.
                DynamicListFragment fragment = ((DynamicListChatUnlockGiftListener) listener).fragment;
                fragment.dialog.dismiss();
                IntentUtils.startActivity(fragment.requireActivity(), ShellActivity.class);
                break;
            case 1:
                DynamicPostDetailActivity activity = ((PostDetailChatUnlockGiftListener) listener).activity;
                activity.commentDialog.dismiss();
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            // Every type other than 0 and 1 ends up here, so 2 and -1 both take the user-profile
            // path.
            default:
                UserProfileActivity profileActivity = ((UserProfileChatUnlockGiftListener) listener).activity;
                profileActivity.dialog.dismiss();
                IntentUtils.startActivity(profileActivity, ShellActivity.class);
                break;
        }
    }
}
