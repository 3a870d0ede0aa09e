/*
 * Implements the empty AiVoicePcmStreamer.Callback and only keeps the activity that init passes
 * in.
 */
package com.jalrerio.yuanho.ui.ai;

class AiVoiceCallCaptureCallback implements AiVoicePcmStreamer.Callback {

    public final AiVoiceCallActivity activity;

    public AiVoiceCallCaptureCallback(AiVoiceCallActivity activity) {
        this.activity = activity;
    }
}
