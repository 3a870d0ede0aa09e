package com.jalrerio.yuanho.ui.ai;

/**
 * Capture callback bound to the activity; it declares no methods.
 */
class AiVoiceCallActivity$3 implements AiVoicePcmStreamer.Callback {

    public final AiVoiceCallActivity activity;

    public AiVoiceCallActivity$3(AiVoiceCallActivity activity) {
        this.activity = activity;
    }
}
