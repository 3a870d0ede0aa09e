/*
 * Carries socket events from the voice client to the call screen by action code, and runs two
 * client timers. Codes 0 to 4 need a registered callback and do nothing without one: 0 sets up the
 * call when the socket opens, 1 pauses the mic, 2 handles the end of AI playback, 3 handles an
 * interrupt and 4 handles the socket closing. Code 5 sends a ping and reschedules the client's
 * call timeout task, and any other code clears the wait for a recognition result. The two-argument
 * constructor always selects code 2; the others take the code given and ignore their extra
 * arguments.
 */
package com.jalrerio.yuanho.ui.ai;

import android.media.AudioManager;
import android.os.Handler;

import com.jalrerio.yuanho.databinding.ActivityAiVoiceCallBinding;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.YhLog;

public final class AiVoiceSocketCallbackTask implements Runnable {
    public final int action;
    public final AiVoiceWebSocketClient client;

    public AiVoiceSocketCallbackTask(AiVoiceWebSocketClient aiVoiceWebSocketClient, int action, byte b) {
        this.action = action;
        this.client = aiVoiceWebSocketClient;
    }

    public AiVoiceSocketCallbackTask(AiVoiceWebSocketClient aiVoiceWebSocketClient, int i, Object obj, int action) {
        this.action = action;
        this.client = aiVoiceWebSocketClient;
    }

    public AiVoiceSocketCallbackTask(AiVoiceWebSocketClient aiVoiceWebSocketClient, int i) {
        this.action = 2;
        this.client = aiVoiceWebSocketClient;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AiVoiceWebSocketClient.Callback callback = client.callback;
                if (callback != null) {
                    AiVoiceCallActivity aiVoiceCallActivity = ((AiVoiceCallSocketCallback) callback).activity;
                    // Marks the connect attempt as done and the call as live; listening is what
                    // the mute toggle and the hangup message check.
                    aiVoiceCallActivity.connectRequested = false;
                    aiVoiceCallActivity.listening = true;
                    aiVoiceCallActivity.connected = true;
                    AudioManager audioManager = (AudioManager) aiVoiceCallActivity.getSystemService("audio");
                    if (audioManager != null) {
                        // The current audio mode and speakerphone setting are saved before
                        // speakerphone is forced on.
                        aiVoiceCallActivity.originalAudioMode = audioManager.getMode();
                        aiVoiceCallActivity.originalSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                        audioManager.setSpeakerphoneOn(true);
                        ActivityAiVoiceCallBinding activityAiVoiceCallBinding = aiVoiceCallActivity.binding;
                        // 0 is View.VISIBLE; a visible video player has its volume set to zero.
                        if (activityAiVoiceCallBinding != null && activityAiVoiceCallBinding.playerVideo.getVisibility() == 0) {
                            aiVoiceCallActivity.binding.playerVideo.setVolume(0.0f, 0.0f);
                        }
                    }
                    AiVoiceCallActivity stateActivity = ((AiVoiceCallSocketCallback) callback).activity;
                    stateActivity.voiceState = AiVoiceCallActivity.VoiceState.THINKING;
                    stateActivity.refreshStatus();
                    AiVoiceCallActivity timerActivity = ((AiVoiceCallSocketCallback) callback).activity;
                    timerActivity.callSeconds = 0;
                    timerActivity.binding.tvCallTime.setVisibility(0);
                    timerActivity.binding.tvCallTime.setText(Utils.formatDuration(0L));
                    Handler handler = timerActivity.handler;
                    // Removing message 2 before scheduling it 1000 ms ahead leaves a single tick
                    // pending, and the call clock starts from 0.
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 1000);
                    AiVoiceCallActivity streamActivity = ((AiVoiceCallSocketCallback) callback).activity;
                    streamActivity.callReady = true;
                    // The streamer starts with capture on but upload off, so speech detection runs
                    // while nothing is uploaded yet.
                    streamActivity.pcmStreamer.start(streamActivity.webSocketClient);
                    ((AiVoiceCallSocketCallback) callback).activity.pcmStreamer.started = true;
                    ((AiVoiceCallSocketCallback) callback).activity.pcmStreamer.sending = false;
                    AiVoiceCallActivity timeoutActivity = ((AiVoiceCallSocketCallback) callback).activity;
                    // typingRunnable is posted 8000 ms ahead; code 2 removes it if AI playback
                    // ends first.
                    timeoutActivity.handler.postDelayed(timeoutActivity.typingRunnable, 8000);
                    AiVoiceCallLog.logUiState("通话已建立，等待欢迎语播报结束");
                    return;
                }
                return;
            case 1:
                AiVoiceWebSocketClient.Callback pauseCallback = client.callback;
                if (pauseCallback != null) {
                    AiVoiceCallActivity.pauseMic(((AiVoiceCallSocketCallback) pauseCallback).activity);
                    return;
                }
                return;
            case 2:
                AiVoiceWebSocketClient.Callback playbackEndCallback = client.callback;
                if (playbackEndCallback != null) {
                    AiVoiceCallActivity aiVoiceCallActivity = ((AiVoiceCallSocketCallback) playbackEndCallback).activity;
                    // Cancels that 8000 ms task; from THINKING, listening starts, and from any
                    // other state the mic is resumed.
                    aiVoiceCallActivity.handler.removeCallbacks(aiVoiceCallActivity.typingRunnable);
                    if (aiVoiceCallActivity.voiceState == AiVoiceCallActivity.VoiceState.THINKING) {
                        aiVoiceCallActivity.startListening();
                        AiVoiceCallLog.logUiState("欢迎语播报结束，开始麦克风上行");
                        return;
                    }
                    AiVoiceCallActivity.resumeMic(aiVoiceCallActivity);
                    return;
                }
                return;
            case 3:
                AiVoiceWebSocketClient.Callback interruptCallback = client.callback;
                if (interruptCallback != null) {
                    YhLog.logInfo("接口 tag:aiVoiceCall，收到打断信令interrupt");
                    AiVoiceCallActivity aiVoiceCallActivity = ((AiVoiceCallSocketCallback) interruptCallback).activity;
                    // An interrupt stops playback and clears awaitingAsr and its timeout, so the
                    // capture loop may send speech_end again.
                    aiVoiceCallActivity.ttsPlayer.stopPlayback();
                    AiVoiceCallActivity.stopPlayAnimation(aiVoiceCallActivity.binding.ivReplyWave);
                    AiVoiceWebSocketClient activityClient = aiVoiceCallActivity.webSocketClient;
                    if (activityClient != null) {
                        activityClient.awaitingAsr = false;
                        activityClient.mainHandler.removeCallbacks(activityClient.speechEndTimeoutTask);
                    }
                    // The mic is resumed unless the user has muted it.
                    if (((AiVoiceCallSocketCallback) interruptCallback).activity.voiceState != AiVoiceCallActivity.VoiceState.MUTED) {
                        AiVoiceCallActivity.resumeMic(((AiVoiceCallSocketCallback) interruptCallback).activity);
                    }
                    AiVoiceCallActivity stateActivity = ((AiVoiceCallSocketCallback) interruptCallback).activity;
                    // Only a THINKING screen switches to LISTENING here; other states keep their
                    // display.
                    if (stateActivity.voiceState == AiVoiceCallActivity.VoiceState.THINKING && stateActivity.voiceState != AiVoiceCallActivity.VoiceState.MUTED) {
                        stateActivity.voiceState = AiVoiceCallActivity.VoiceState.LISTENING;
                        stateActivity.refreshStatus();
                        AiVoiceCallActivity.startPlayAnimation(stateActivity.binding.ivStatusWave);
                        AiVoiceCallLog.logUiState("聆听中");
                        return;
                    }
                    return;
                }
                return;
            case 4:
                AiVoiceWebSocketClient.Callback closeCallback = client.callback;
                if (closeCallback != null) {
                    AiVoiceCallActivity aiVoiceCallActivity = ((AiVoiceCallSocketCallback) closeCallback).activity;
                    aiVoiceCallActivity.connectRequested = false;
                    // connectRequested is cleared either way, but exitCall is skipped if the
                    // screen is already finishing.
                    if (!aiVoiceCallActivity.finishing) {
                        aiVoiceCallActivity.exitCall();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                client.sendMessage("ping");
                // Each run sends one ping and posts callTimeoutTask 25000 ms later.
                client.mainHandler.postDelayed(client.callTimeoutTask, 25000);
                return;
            default:
                // Clearing awaitingAsr lets the capture loop send an end of speech again after the
                // recognition wait ran out.
                client.awaitingAsr = false;
                YhLog.logInfo("接口 tag:aiVoiceCall，ASR等待超时，允许再次发送speech_end");
                return;
        }
    }
}
