/*
 * Runs one step of microphone capture for a PCM streamer, by action code. Code 2 is the capture
 * loop: it checks permission, opens a 16 kHz mono 16-bit AudioRecord, and while the streamer is
 * running reads 100 ms chunks, uploads them when sending is on, and runs a peak-based speech
 * detector that calls endSpeech on the socket client after a pause. The loop posts code 3 once
 * recording starts, code 1 when speech begins and code 0 when an end of speech is accepted; these
 * run through streamer.handler and update the call screen via the capture callback.
 */
package com.jalrerio.yuanho.ui.ai;

import android.media.AudioRecord;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.util.YhLog;

import java.io.ByteArrayOutputStream;

public final class AiVoicePcmCaptureTask implements Runnable {
    public final int action;
    public final AiVoicePcmStreamer streamer;

    public AiVoicePcmCaptureTask(AiVoicePcmStreamer aiVoicePcmStreamer, int action) {
        this.action = action;
        this.streamer = aiVoicePcmStreamer;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AiVoicePcmStreamer.Callback callback = streamer.callback;
                if (callback != null) {
                    AiVoiceCallCaptureCallback activityCallback = (AiVoiceCallCaptureCallback) callback;
                    AiVoiceCallLog.logUiState("本地检测到一句话结束，等待ASR");
                    AiVoiceCallActivity aiVoiceCallActivity = activityCallback.activity;
                    // A muted call keeps its state; otherwise the screen shows THINKING while the
                    // recognition result is awaited.
                    if (aiVoiceCallActivity.voiceState != AiVoiceCallActivity.VoiceState.MUTED) {
                        aiVoiceCallActivity.voiceState = AiVoiceCallActivity.VoiceState.THINKING;
                        AiVoiceCallActivity.stopPlayAnimation(aiVoiceCallActivity.binding.ivStatusWave);
                        aiVoiceCallActivity.refreshStatus();
                        AiVoiceCallLog.logUiState("思考中");
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AiVoicePcmStreamer.Callback speechCallback = streamer.callback;
                if (speechCallback != null) {
                    AiVoiceCallActivity aiVoiceCallActivity = ((AiVoiceCallCaptureCallback) speechCallback).activity;
                    AiVoiceTtsPlayer aiVoiceTtsPlayer = aiVoiceCallActivity.ttsPlayer;
                    // The user started talking over the AI: stop TTS if it is playing, then reopen
                    // the mic. Reopening resets the speech detection, so it happens only then: a
                    // reset on every speech start would drop each utterance as it begins.
                    if (aiVoiceTtsPlayer != null && aiVoiceTtsPlayer.playing) {
                        aiVoiceTtsPlayer.stopPlayback();
                        AiVoiceCallActivity.stopPlayAnimation(aiVoiceCallActivity.binding.ivReplyWave);
                        AiVoiceCallLog.logUiState("用户说话，暂停AI语音播放");
                        AiVoiceCallActivity.resumeMic(aiVoiceCallActivity);
                    }
                    return;
                }
                return;
            case 2:
                // 0 is PERMISSION_GRANTED; without the permission nothing is recorded and the
                // error goes to onCaptureError.
                if (ContextCompat.checkSelfPermission(streamer.context, "android.permission.RECORD_AUDIO") != 0) {
                    streamer.onCaptureError("record audio permission denied");
                    return;
                }
                // 16 and 2 are the AudioFormat values for mono input and 16-bit PCM, so each
                // sample is 2 bytes and 16000 samples make one second.
                int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
                if (minBufferSize <= 0) {
                    streamer.onCaptureError("invalid audio buffer size");
                    return;
                }
                // The record buffer is at least 6400 bytes, which is 3200 samples or 200 ms of
                // audio, and larger if the device minimum demands it.
                int max = Math.max(minBufferSize, 6400);
                // Each read takes up to 1600 samples, which is 100 ms at 16 kHz and 3200 bytes
                // once converted.
                short[] samples = new short[1600];
                try {
                    streamer.audioRecord = streamer.createAudioRecord(max);
                    AudioRecord audioRecord = streamer.audioRecord;
                    // 1 is AudioRecord.STATE_INITIALIZED; a record that failed to initialize is
                    // reported here and released by the finally block.
                    if (audioRecord == null || audioRecord.getState() != 1) {
                        streamer.onCaptureError("audio record init failed");
                        return;
                    }
                    AiVoiceCallLog.logRecordStart(streamer.audioSource, max);
                    AiVoicePcmStreamer.enableAudioEffects(streamer.audioRecord.getAudioSessionId());
                    streamer.audioRecord.startRecording();
                    // 3 is RECORDSTATE_RECORDING; if recording did not start, the loop is skipped
                    // and the error below is reported.
                    if (streamer.audioRecord.getRecordingState() == 3) {
                        // These locals hold the speech detector's state for the current utterance;
                        // they are reset after each end of speech and on the first read after
                        // unmuting.
                        boolean speaking = false;
                        long speechStartTime = 0;
                        long lastLoudTime = 0;
                        streamer.handler.post(new AiVoicePcmCaptureTask(streamer, 3));
                        while (true) {
                            if (streamer.running) {
                                AiVoiceWebSocketClient aiVoiceWebSocketClient = streamer.webSocketClient;
                                // Until the streamer is started and the socket is connected, the
                                // loop only polls every 20 ms and reads nothing.
                                if (!streamer.started || aiVoiceWebSocketClient == null || !aiVoiceWebSocketClient.connected) {
                                    streamer.logWaiting(aiVoiceWebSocketClient);
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        Thread.currentThread().interrupt();
                                    }
                                } else {
                                    int read = streamer.audioRecord.read(samples, 0, 1600);
                                    if (read <= 0) {
                                        // -3, -2 and -6 are ERROR_INVALID_OPERATION,
                                        // ERROR_BAD_VALUE and ERROR_DEAD_OBJECT and end capture; a
                                        // zero count or any other negative value is retried after
                                        // 10 ms.
                                        if (read == -3 || read == -2 || read == -6) {
                                            streamer.onCaptureError("audio read error: " + read);
                                            return;
                                        } else {
                                            try {
                                                Thread.sleep(10);
                                            } catch (InterruptedException e) {
                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                    } else {
                                        // The unmute click sets micMuted; clearing it here makes
                                        // the reset happen once, on the first read after unmuting.
                                        if (streamer.micMuted) {
                                            streamer.pcmBuffer = null;
                                            streamer.micMuted = false;
                                            speaking = false;
                                            speechStartTime = 0;
                                            lastLoudTime = 0;
                                        }
                                        // The chunk's peak is its largest absolute sample; for
                                        // example samples 120, -950 and 400 give 950, which counts
                                        // as loud.
                                        int peak = 0;
                                        for (int index = 0; index < read; index++) {
                                            int abs = Math.abs((int) samples[index]);
                                            if (abs > peak) {
                                                peak = abs;
                                            }
                                        }
                                        // recentPeak only grows in this loop; its value is logged
                                        // when speech ends.
                                        streamer.recentPeak = Math.max(streamer.recentPeak, peak);
                                        streamer.volumeLog(peak);
                                        int byteCount = read * 2;
                                        byte[] pcmBytes = new byte[byteCount];
                                        // 16-bit samples to little-endian bytes
                                        for (int index = 0; index < read; index++) {
                                            short sample = samples[index];
                                            int offset = index * 2;
                                            // For example the sample -2 (0xFFFE) becomes the bytes
                                            // 0xFE then 0xFF.
                                            pcmBytes[offset] = (byte) (sample & 255);
                                            pcmBytes[offset + 1] = (byte) ((sample >> 8) & 255);
                                        }
                                        // Upload depends on sending, but the speech detector below
                                        // runs either way; right after connecting, sending is
                                        // false while started is true.
                                        if (streamer.sending) {
                                            aiVoiceWebSocketClient.sendPcm(peak, pcmBytes);
                                        }
                                        long currentTimeMillis = System.currentTimeMillis();
                                        // A peak of 800 or more is speech: the first loud chunk
                                        // opens a new utterance buffer and posts code 1, which may
                                        // stop AI playback, and every loud chunk refreshes
                                        // lastLoudTime.
                                        if (peak >= 800) {
                                            if (!speaking) {
                                                streamer.pcmBuffer = new ByteArrayOutputStream();
                                                AiVoiceCallLog.logVadStart(peak);
                                                streamer.handler.post(new AiVoicePcmCaptureTask(streamer, 1));
                                                speaking = true;
                                                speechStartTime = currentTimeMillis;
                                            }
                                            ByteArrayOutputStream pcmBuffer = streamer.pcmBuffer;
                                            if (pcmBuffer != null) {
                                                pcmBuffer.write(pcmBytes, 0, byteCount);
                                            }
                                            lastLoudTime = currentTimeMillis;
                                        } else {
                                            // Quiet chunks inside an utterance are still buffered,
                                            // so the pauses stay in the saved audio.
                                            if (speaking) {
                                                ByteArrayOutputStream pcmBuffer = streamer.pcmBuffer;
                                                if (pcmBuffer != null) {
                                                    pcmBuffer.write(pcmBytes, 0, byteCount);
                                                }
                                                // An utterance ends only when it is at least 350 ms
                                                // old and the last loud chunk was at least 1000 ms
                                                // ago; for example, loud from t=0 to t=500 ends on
                                                // the first quiet read at or after t=1500.
                                                if (currentTimeMillis - speechStartTime >= 350) {
                                                    if (currentTimeMillis - lastLoudTime >= 1000) {
                                                        streamer.savePcmDebug();
                                                        boolean canEndSpeech;
                                                        // While paused, or while the socket is disconnected
                                                        // or still awaiting recognition, speech_end is not
                                                        // sent, but the detector still resets so the next
                                                        // loud chunk starts a fresh utterance.
                                                        if (streamer.paused) {
                                                            canEndSpeech = false;
                                                        } else {
                                                            canEndSpeech = aiVoiceWebSocketClient.connected && !aiVoiceWebSocketClient.awaitingAsr;
                                                        }
                                                        if (canEndSpeech) {
                                                            boolean endSpeech = aiVoiceWebSocketClient.endSpeech();
                                                            AiVoiceCallLog.logVadEnd(streamer.recentPeak, endSpeech);
                                                            if (endSpeech) {
                                                                // Code 0 moves the screen to THINKING only when
                                                                // endSpeech reported success.
                                                                streamer.handler.post(new AiVoicePcmCaptureTask(streamer, 0));
                                                            }
                                                        } else {
                                                            YhLog.logInfo("接口 tag:aiVoiceCall，本地VAD结束说话，speech_end已抑制（AI播报中或等待ASR）");
                                                        }
                                                        streamer.pcmBuffer = null;
                                                        speaking = false;
                                                        speechStartTime = 0;
                                                        lastLoudTime = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    // Reached only when recording never started, since the loop itself exits only
                    // by return.
                    streamer.onCaptureError("audio record not recording");
                    return;
                } catch (SecurityException e) {
                    streamer.onCaptureError("record audio security: " + e.getMessage());
                    return;
                } catch (Exception e) {
                    streamer.onCaptureError("capture error: " + e.getMessage());
                    return;
                } finally {
                    // Runs on every exit, including the error returns inside the loop and the
                    // normal stop when running turns false.
                    streamer.releaseRecord();
                }
            default:
                // Code 3 is posted once recording starts and only logs, and only when a callback
                // is set.
                if (streamer.callback != null) {
                    AiVoiceCallLog.logUiState("麦克风采集已启动");
                    return;
                }
                return;
        }
    }
}
