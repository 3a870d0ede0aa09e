package com.jalrerio.yuanho.tx.chat.base;

import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;

/**
 * Shows the input's voice recording on the chat layout: the recording indicator while recording,
 * the cancel hint when the finger moves up, the failure text for a too short or failed recording.
 * A tap into the input area scrolls the list to its end.
 */
public final class VoiceRecordInputHandler implements InputLayout.ChatInputHandler {
    /** How long a failure text stays, in ms. */
    public static final long FAIL_SHOW_TIME = 1000;

    public final AbsChatLayout chatLayout;

    public VoiceRecordInputHandler(AbsChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    @Override
    public final void onInputAreaClick() {
        chatLayout.post(new VoiceRecordUiRunnable(this, 0));
    }

    @Override
    public final void onRecordStatusChanged(int status) {
        switch (status) {
            case InputLayout.RECORD_START:
                chatLayout.post(new VoiceRecordUiRunnable(this, 2));
                return;
            case InputLayout.RECORD_STOP:
                chatLayout.post(new VoiceRecordUiRunnable(this, 4));
                return;
            case InputLayout.RECORD_CANCEL:
                chatLayout.post(new VoiceRecordUiRunnable(this, 3));
                return;
            case InputLayout.RECORD_READY_CANCEL:
                chatLayout.post(new VoiceRecordUiRunnable(this, 1));
                return;
            default:
                chatLayout.post(new RecordFailRunnable(this, status));
                chatLayout.postDelayed(new VoiceRecordUiRunnable(this, 3), FAIL_SHOW_TIME);
        }
    }
}
