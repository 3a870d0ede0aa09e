/*
 * Static helpers that put the aiVoiceCall tag in front of each message and write it through YhLog,
 * plus a hex preview of bytes and a writer that saves raw audio under the app's files directory
 * for debugging.
 */
package com.jalrerio.yuanho.ui.ai;

import android.content.Context;

import com.jalrerio.yuanho.util.YhLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * AI 语音通话日志与调试音频保存。
 */
public final class AiVoiceCallLog {

    private static final String TAG = "aiVoiceCall";

    public static void logUiState(String message) {
        YhLog.logInfo(("接口 tag:" + TAG + "，界面状态：").concat(message));
    }

    /**
     * The sample rate, format and channel text is fixed; only the source and the buffer size
     * change.
     */
    public static void logRecordStart(int audioSource, int bufferSize) {
        YhLog.logInfo(
            "接口 tag:"
                + TAG
                + "，麦克风采集开始，audioSource="
                + audioSource
                + " bufferSize="
                + bufferSize
                + " sampleRate=16000 format=pcm_s16le mono"
        );
    }

    public static void logVadStart(int localPeak) {
        YhLog.logInfo("接口 tag:" + TAG + "，本地VAD开始说话，peak=" + localPeak);
    }

    public static void logVadEnd(int localPeak, boolean speechEndSent) {
        YhLog.logInfo(
            "接口 tag:"
                + TAG
                + "，本地VAD结束说话，已发送speech_end="
                +speechEndSent+" recentPeak="+localPeak+" reason=vad"
        );
    }

    public static void logError(String stage, String message) {
        YhLog.logInfo("接口 tag:"+ TAG+"，错误[" + stage + "]："+ message);
    }

    public static void logTtsError(String msg) {
        YhLog.logInfo("接口 tag:" + TAG + "，TTS播放失败：" + msg);
    }

    /**
     * Hex-encodes at most the first 16 bytes as uppercase pairs; a 20-byte array gives 32
     * characters and an empty array gives an empty string.
     */
    public static String toHex(byte[] data) {
        if (data.length == 0) {
            return "";
        }
        int hexLength = Math.min(data.length, 16);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hexLength; i++) {
            sb.append(String.format(Locale.US, "%02X", data[i]));
        }
        return sb.toString();
    }

    /**
     * Writes to files/ai_voice_call_debug/<prefix>_<millis><extension>, for example
     * uplink_pcm_<millis>.pcm. A null context or empty data does nothing, a directory that cannot
     * be created skips the save, and write errors are logged under saveDebugAudio instead of
     * thrown.
     */
    public static void saveDebugAudio(Context context, String prefix, String extension, byte[] data) {
        if (context == null || data == null || data.length == 0) {
            return;
        }
        try {
            File dir = new File(context.getFilesDir(), "ai_voice_call_debug");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            File file = new File(dir, prefix + "_" + System.currentTimeMillis() + extension);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            }
            YhLog.logInfo(
                "接口 tag:"
                    + TAG
                    + "，调试音频已保存，kind="
                    +prefix+" bytes="+data.length+" path="+file.getAbsolutePath()
            );
        } catch (Exception e) {
            logError("saveDebugAudio", e.getMessage());
        }
    }
}
