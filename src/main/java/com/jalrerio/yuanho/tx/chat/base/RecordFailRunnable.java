/*
 * Turns the voice recording header into a failure state: it stops the volume animation and shows a
 * warning icon with white title text.
 */
package com.jalrerio.yuanho.tx.chat.base;

import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;

public final class RecordFailRunnable implements Runnable {
    public final VoiceRecordInputHandler owner;
    public final int failCode;

    public RecordFailRunnable(VoiceRecordInputHandler inputHandler, int code) {
        owner = inputHandler;
        failCode = code;
    }

    @Override
    public final void run() {
        AbsChatLayout chatLayoutUI = owner.chatLayout;
        // volumeAnimation is assigned in VoiceRecordUiRunnable step 2, so recording must have
        // started first.
        chatLayoutUI.volumeAnimation.stop();
        chatLayoutUI.avatarView.setImageResource(R.drawable.ic_volume_dialog_gth);
        chatLayoutUI.titleText.setTextColor(-1);
        TextView titleView = chatLayoutUI.titleText;
        FrApplication application = FrApplication.instance;
        // failCode 4 picks label_say_time_short; any other code picks label_record_fail.
        titleView.setText(application.getString(failCode == 4 ? com.jalrerio.yuanho.R.string.label_say_time_short : com.jalrerio.yuanho.R.string.label_record_fail));
    }
}
