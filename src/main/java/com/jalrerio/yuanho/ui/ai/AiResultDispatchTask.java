/*
 * Delivers a result to its consumer when run, picking one of three paths by action code: code 0
 * reports a microphone capture error, code 1 turns synthesized speech bytes into a queued audio
 * file for playback, and any other code handles a speech recognition JSON result for the chat
 * screen. The byte-array constructor always selects code 1 and ignores its int argument, while the
 * string constructor takes the code and target as given. Target and payload are cast per branch,
 * so they must match the chosen code.
 */
package com.jalrerio.yuanho.ui.ai;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.AITxBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

public final class AiResultDispatchTask implements Runnable {
    public final int action;
    public final Object target;
    public final Serializable payload;

    public AiResultDispatchTask(AiVoiceWebSocketClient aiVoiceWebSocketClient, byte[] audioBytes, int i) {
        this.action = 1;
        this.target = aiVoiceWebSocketClient;
        this.payload = audioBytes;
    }

    public AiResultDispatchTask(int action, String text, Object target) {
        this.action = action;
        this.target = target;
        this.payload = text;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        switch (action) {
            case 0:
                AiVoicePcmStreamer aiVoicePcmStreamer = (AiVoicePcmStreamer) target;
                String errorMessage = (String) payload;
                AiVoicePcmStreamer.Callback callback = aiVoicePcmStreamer.callback;
                // With no callback registered the error is dropped; otherwise the user sees the
                // microphone permission hint and the message is logged.
                if (callback != null) {
                    AiVoiceCallCaptureCallback activityCallback = (AiVoiceCallCaptureCallback) callback;
                    ToastUtils.show2(activityCallback.activity.getString(R.string.label_microphone_permissions_desc), 1);
                    YhLog.logInfo("接口 tag:aiVoiceCall，麦克风采集失败：".concat(errorMessage));
                    return;
                }
                return;
            case 1:
                AiVoiceWebSocketClient aiVoiceWebSocketClient = (AiVoiceWebSocketClient) target;
                byte[] audioBytes = (byte[]) payload;
                AiVoiceWebSocketClient.Callback socketCallback = aiVoiceWebSocketClient.callback;
                if (socketCallback != null) {
                    AiVoiceTtsPlayer aiVoiceTtsPlayer = ((AiVoiceCallSocketCallback) socketCallback).activity.ttsPlayer;
                    aiVoiceTtsPlayer.getClass();
                    // Empty audio is dropped without creating any file.
                    if (audioBytes.length != 0) {
                        File file;
                        try {
                            File cacheDir = new File(aiVoiceTtsPlayer.context.getCacheDir(), "ai_voice_tts");
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            // The name is tts_ plus the current millis plus a random part from
                            // createTempFile, so two chunks in the same millisecond still get
                            // distinct files.
                            file = File.createTempFile("tts_" + System.currentTimeMillis() + "_", ".mp3", cacheDir);
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(audioBytes);
                            fileOutputStream.close();
                        } catch (Exception e) {
                            AiVoiceCallLog.logTtsError("write " + e.getMessage());
                            file = null;
                        }
                        if (file != null) {
                            // This is the same lock the completion and error listeners hold around
                            // playNext, so enqueueing and the playing check cannot interleave with
                            // a track ending; playback starts here only when the player is idle,
                            // otherwise the file waits its turn in the queue.
                            synchronized (aiVoiceTtsPlayer.queue) {
                                aiVoiceTtsPlayer.queue.offer(file);
                                if (!aiVoiceTtsPlayer.playing) {
                                    aiVoiceTtsPlayer.playNext();
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AiChatActivity aiChatActivity = (AiChatActivity) target;
                String resultJson = (String) payload;
                AiChatActivity currentActivity = AiChatActivity.currentActivity;
                // An empty recognition string and a parsed result with no flash result entries end
                // the same way: the voice state is reset and a toast is shown.
                if (TextUtils.isEmpty(resultJson)) {
                    YhLog.logInfo("识别结果为空");
                    aiChatActivity.resetVoiceState();
                    ToastUtils.show2(aiChatActivity.getString(R.string.label_voice_text_null), 1);
                    return;
                }
                YhLog.logInfo("识别结果:" + resultJson);
                AITxBean aITxBean = new Gson().fromJson(resultJson, AITxBean.class);
                if (aITxBean == null || aITxBean.getFlashResult() == null || aITxBean.getFlashResult().isEmpty()) {
                    aiChatActivity.resetVoiceState();
                    ToastUtils.show2(aiChatActivity.getString(R.string.label_voice_text_null), 1);
                    return;
                }
                // Only the first flash result's text is kept, and it overwrites any earlier
                // pending text.
                aiChatActivity.pendingText = aITxBean.getFlashResult().get(0).getText();
                // The text is sent at most once (uploadInProgress), and only when both the uploaded
                // audio url and the recognized text are non-empty.
                if (aiChatActivity.uploadInProgress || TextUtils.isEmpty(aiChatActivity.pendingAudioUrl) || TextUtils.isEmpty(aiChatActivity.pendingText)) {
                    return;
                }
                aiChatActivity.uploadInProgress = true;
                aiChatActivity.sendMessageRequest();
                return;
        }
    }
}
