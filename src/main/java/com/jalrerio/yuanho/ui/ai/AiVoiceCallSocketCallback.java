package com.jalrerio.yuanho.ui.ai;

/**
 * The voice call screen's web socket callback. The client's posted tasks cast its callback to this
 * type to reach the activity; it declares no methods.
 */
class AiVoiceCallSocketCallback implements AiVoiceWebSocketClient.Callback {

    public final AiVoiceCallActivity activity;

    public AiVoiceCallSocketCallback(AiVoiceCallActivity activity) {
        this.activity = activity;
    }
}
