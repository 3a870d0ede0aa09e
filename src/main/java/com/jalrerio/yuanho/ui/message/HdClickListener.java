/*
 * Serves many controls of an HdActivity from one class: the kind stored at construction selects
 * which of seventeen static HdActivity handlers runs, and the clicked view is passed along. Kinds
 * 0 to 15 each map to one handler in order, from close and hang-up through the camera, gift,
 * follow and chat handlers to send and emoji, and any other value reaches onInputDismissClick.
 */
package com.jalrerio.yuanho.ui.message;

import android.view.View;

public final class HdClickListener implements View.OnClickListener {
    public final int kind;
    public final HdActivity activity;

    /**
     * The listener keeps a strong reference to the activity for as long as the view holds the
     * listener.
     */
    public HdClickListener(HdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Because the default branch catches all unlisted values, kind 16, 99 or -1 all go to the
        // input-dismiss handler; a new handler needs a new case before default rather than a
        // reused number.
        switch (kind) {
            case 0:
                HdActivity.onCloseClick(activity, view);
                return;
            case 1:
                HdActivity.onHangUpClick(activity, view);
                return;
            case 2:
                HdActivity.onMuteClick(activity, view);
                return;
            case 3:
                HdActivity.onSpeakerClick(activity, view);
                return;
            case 4:
                HdActivity.onCameraToggleClick(activity, view);
                return;
            case 5:
                HdActivity.onSwitchCameraClick(activity, view);
                return;
            case 6:
                HdActivity.onGiftClick(activity, view);
                return;
            case 7:
                HdActivity.onRechargeClick(activity, view);
                return;
            case 8:
                HdActivity.onFollowClick(activity, view);
                return;
            case 9:
                HdActivity.onAvatarClick(activity, view);
                return;
            case 10:
                HdActivity.onMinimizeClick(activity, view);
                return;
            case 11:
                HdActivity.onChatClick(activity, view);
                return;
            case 12:
                HdActivity.onReportClick(activity, view);
                return;
            case 13:
                HdActivity.onBeautyClick(activity, view);
                return;
            case 14:
                HdActivity.onSendMessageClick(activity, view);
                return;
            case 15:
                HdActivity.onEmojiClick(activity, view);
                return;
            default:
                HdActivity.onInputDismissClick(activity, view);
        }
    }
}
