package com.jalrerio.yuanho.ui.ai;

/**
 * AiVoiceTtsPlayer casts its listener to this type to reach the activity's views.
 */
class AiVoiceCallActivity$4 implements AiVoiceTtsPlayer.PlaybackListener {

    public final AiVoiceCallActivity activity;

    public AiVoiceCallActivity$4(AiVoiceCallActivity activity) {
        this.activity = activity;
    }
}
