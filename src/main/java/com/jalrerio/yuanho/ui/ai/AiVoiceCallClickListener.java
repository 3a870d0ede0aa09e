/*
 * Handles the two buttons of the voice call screen by action code: code 0 toggles the microphone
 * between muted and listening, and any other code hangs up. Muting and unmuting flip the same
 * flags on the socket client and the PCM streamer that the capture loop checks on each pass.
 */
package com.jalrerio.yuanho.ui.ai;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;

public final class AiVoiceCallClickListener implements View.OnClickListener {
    public final int action;
    public final AiVoiceCallActivity activity;

    public AiVoiceCallClickListener(AiVoiceCallActivity aiVoiceCallActivity, int action) {
        this.action = action;
        this.activity = aiVoiceCallActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Before the call is established the toggle only shows a hint toast.
                if (!activity.listening) {
                    ToastUtils.show2(activity.getString(R.string.label_ai_voice_thinking_tip), 1);
                    return;
                } else if (activity.voiceState == AiVoiceCallActivity.VoiceState.MUTED) {
                    activity.voiceState = AiVoiceCallActivity.VoiceState.LISTENING;
                    activity.webSocketClient.uploadEnabled = true;
                    AiVoicePcmStreamer aiVoicePcmStreamer = activity.pcmStreamer;
                    aiVoicePcmStreamer.sending = true;
                    aiVoicePcmStreamer.started = true;
                    aiVoicePcmStreamer.paused = false;
                    // micMuted tells the capture loop to drop any buffered speech and reset its
                    // speech detection on its next read, so audio from before the mute is not
                    // joined to new speech.
                    aiVoicePcmStreamer.micMuted = true;
                    activity.refreshStatus();
                    AiVoiceCallActivity.startPlayAnimation(activity.binding.ivStatusWave);
                    return;
                } else {
                    activity.voiceState = AiVoiceCallActivity.VoiceState.MUTED;
                    activity.webSocketClient.uploadEnabled = false;
                    AiVoicePcmStreamer aiVoicePcmStreamer = activity.pcmStreamer;
                    // Muting stops upload and marks the streamer not started, so the capture loop
                    // keeps running but only polls.
                    aiVoicePcmStreamer.sending = false;
                    aiVoicePcmStreamer.started = false;
                    AiVoiceCallActivity.stopPlayAnimation(activity.binding.ivStatusWave);
                    activity.refreshStatus();
                    AiVoiceCallLog.logUiState("闭麦中");
                    return;
                }
            default:
                YhLog.logInfo("接口 tag:aiVoiceCall，WebSocket发送：{\"type\":\"hangup\"}");
                AiVoiceWebSocketClient aiVoiceWebSocketClient = activity.webSocketClient;
                // The hangup message goes out only when a client exists and the call is live, but
                // exitCall runs in every case.
                if (aiVoiceWebSocketClient != null && activity.listening) {
                    aiVoiceWebSocketClient.sendMessage("hangup");
                }
                activity.exitCall();
                return;
        }
    }
}
