package com.jalrerio.yuanho.ui.message;

import android.view.View;

/**
 * One listener class for all PlpChatActivity buttons; the action given at construction picks the
 * handler.
 */
public final class PlpChatClickListener implements View.OnClickListener {
    public final int action;
    public final PlpChatActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PlpChatActivity.onBackClick(this.activity, view);
                return;
            case 1:
                PlpChatActivity.onMoreClick(this.activity, view);
                return;
            case 2:
                PlpChatActivity.onSendClick(this.activity, view);
                return;
            case 3:
                PlpChatActivity.onVoiceInputClick(this.activity, view);
                return;
            case 4:
                PlpChatActivity.onEmojiClick(this.activity, view);
                return;
            case 5:
                PlpChatActivity.onAddPanelClick(this.activity, view);
                return;
            case 6:
                PlpChatActivity.onAlbumClick(this.activity, view);
                return;
            case 7:
                PlpChatActivity.onCameraClick(this.activity, view);
                return;
            case 8:
                PlpChatActivity.onVideoCallClick(this.activity, view);
                return;
            case 9:
                PlpChatActivity.onVoiceCallClick(this.activity, view);
                return;
            // Any action other than 0 to 9 lands here, so an unmapped action opens gifts instead of
            // failing.
            default:
                PlpChatActivity.onGiftClick(this.activity, view);
                return;
        }
    }

    /**
     * action must match a case above and stays fixed for the listener's lifetime.
     */
    public PlpChatClickListener(PlpChatActivity plpChatActivity, int action) {
        this.action = action;
        this.activity = plpChatActivity;
    }
}
