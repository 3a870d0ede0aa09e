/*
 * Runs one step of the voice record and send UI on the chat layout. The steps are scrolling the
 * list to the end, showing the cancel hint, starting the recording header, hiding it, or stopping
 * the animation and hiding it.
 */
package com.jalrerio.yuanho.tx.chat.base;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.video.AudioPlayer;

/**
 * The type chooses the UI step. Types 0 to 4 need target to be a VoiceRecordInputHandler, and any
 * other type needs a MessageSendCallback; a different object throws ClassCastException.
 */
public final class VoiceRecordUiRunnable implements Runnable {

    public final Object target;
    public final int type;

    public VoiceRecordUiRunnable(Object owner, int step) {
        type = step;
        target = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            // Step 0 and the default branch both scroll to the end, each reaching the layout
            // through a different owner.
            case 0:
                ((VoiceRecordInputHandler) this.target).chatLayout.getMessageLayout().scrollToEnd();
                return;
            case 1:
                ChatLayoutUI chatLayoutUI = ((VoiceRecordInputHandler) this.target).chatLayout;
                chatLayoutUI.avatarView.setImageResource(R.drawable.ic_volume_dialog_cancel);
                TextView textView = chatLayoutUI.titleText;
                FrApplication application = FrApplication.instance;
                textView.setText(application.getString(com.jalrerio.yuanho.R.string.label_up_cancle_send));
                return;
            case 2:
                VoiceRecordInputHandler inputHandler = (VoiceRecordInputHandler) this.target;
                // Any audio playback is stopped before the recording header appears.
                AudioPlayer.instance.stopPlay();
                AbsChatLayout chatLayoutUI2 = inputHandler.chatLayout;
                chatLayoutUI2.headerView.setVisibility(View.VISIBLE);
                chatLayoutUI2.avatarView.setImageResource(R.drawable.recording_volume);
                // The cast needs recording_volume to be an animation drawable. The instance is
                // kept in volumeAnimation so that step 4 and RecordFailRunnable stop the same
                // animation.
                chatLayoutUI2.volumeAnimation = (AnimationDrawable) chatLayoutUI2.avatarView.getDrawable();
                chatLayoutUI2.volumeAnimation.start();
                // -1 is the ARGB int for opaque white.
                chatLayoutUI2.titleText.setTextColor(-1);
                chatLayoutUI2.titleText.setText(FrApplication.instance.getString(R.string.label_down_cancle_send));
                return;
            // Hides the header without stopping the animation, unlike step 4.
            case 3:
                ((VoiceRecordInputHandler) this.target).chatLayout.headerView.setVisibility(View.GONE);
                return;
            case 4:
                AbsChatLayout chatLayoutUI3 = ((VoiceRecordInputHandler) this.target).chatLayout;
                // stop() expects step 2 to have set volumeAnimation already.
                chatLayoutUI3.volumeAnimation.stop();
                chatLayoutUI3.headerView.setVisibility(View.GONE);
                return;
            default:
                ((MessageSendCallback) this.target).chatLayout.getMessageLayout().scrollToEnd();
                return;
        }
    }
}
