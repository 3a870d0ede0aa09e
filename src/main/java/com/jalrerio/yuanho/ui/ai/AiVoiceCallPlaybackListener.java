/*
 * Implements the empty AiVoiceTtsPlayer.PlaybackListener and holds the activity, which
 * AiVoiceTtsPlayer reaches by casting its listener to this class.
 */
package com.jalrerio.yuanho.ui.ai;

class AiVoiceCallPlaybackListener implements AiVoiceTtsPlayer.PlaybackListener {

    public final AiVoiceCallActivity activity;

    public AiVoiceCallPlaybackListener(AiVoiceCallActivity activity) {
        this.activity = activity;
    }
}
