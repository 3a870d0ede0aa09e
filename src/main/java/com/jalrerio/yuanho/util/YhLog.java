/*
 * Writes log text to Logcat, by default under the tag "FrLog", but only while the boolean
 * preference "isTestFwq" is true. Every entry point goes through printChunked, which splits long
 * text into numbered pieces.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;
import android.util.Log;

public class YhLog {

    public static void logError(String data) {
        printChunked(Log.ERROR, "FrLog", data);
    }

    public static void logErrorWithTag(String tag, String data){
        // A null or empty tag falls back to "FrLog".
        printChunked(Log.ERROR, TextUtils.isEmpty(tag) ? "FrLog" : tag, data);
    }

    public static void logInfo(String data) {
        printChunked(Log.INFO, "FrLog", data);
    }

    public static void logInfoWithTag(String tag, String data){
        printChunked(Log.INFO, TextUtils.isEmpty(tag) ? "FrLog": tag, data);
    }

    public static void printChunked(int priority, String tag, String data) {
        // With the preference off, nothing is written.
        if(PreferencesUtils.getBoolean("isTestFwq")){
            if (data == null) {
                // A null message is written as the text "null".
                Log.println(priority, tag, "null");
                return;
            }
            // Text over 3000 characters is split, e.g. 7000 characters print as [1/3] and [2/3] of
            // 3000 each and [3/3] of 1000.
            int chunkSize = 3000;
            int length = data.length();
            if (length <= chunkSize) {
                Log.println(priority, tag, data);
            } else {
                int chunkCount = (length + chunkSize - 1) / chunkSize;
                for (int i = 0; i < chunkCount; i++) {
                    int start = i * chunkSize;
                    int end = Math.min(start + chunkSize, length);
                    String segment = data.substring(start, end);
                    Log.println(priority, tag, "[" + (i + 1) + "/" + chunkCount + "] " + segment);
                }
            }
        }
    }

    /*
     * The other names the screens call: debug and info write like logInfo; e and error
     * like logError.
     */
    public static void debug(String data) {
        logInfo(data);
    }

    public static void info(String data) {
        logInfo(data);
    }

    public static void e(String data) {
        logError(data);
    }

    public static void error(String data) {
        logError(data);
    }
}
