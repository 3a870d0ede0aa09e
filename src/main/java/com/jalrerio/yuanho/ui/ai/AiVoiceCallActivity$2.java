package com.jalrerio.yuanho.ui.ai;

/**
 * The voice call screen's web socket callback. The client's posted tasks cast its callback to this
 * type to reach the activity; it declares no methods.
 */
class AiVoiceCallActivity$2 implements AiVoiceWebSocketClient.Callback {

    public final AiVoiceCallActivity activity;

    public AiVoiceCallActivity$2(AiVoiceCallActivity activity) {
        this.activity = activity;
    }
}
