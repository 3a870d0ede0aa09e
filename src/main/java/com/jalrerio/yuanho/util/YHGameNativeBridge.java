/*
 * Receives JSON messages from web content through a JavaScript interface and turns feedback
 * requests into BleUtils commands. postMessage hands each non-empty message to the main thread as
 * a UiTaskRunnable. playFeedback sends a command and, when a duration is given, schedules one
 * TargetTaskRunnable after cancelling any still pending.
 */
package com.jalrerio.yuanho.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalrerio.yuanho.ble.BleUtils;

import org.json.JSONObject;

public class YHGameNativeBridge {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public androidx.camera.core.impl.TargetTaskRunnable feedbackTask;
    public boolean closed = false;

    @JavascriptInterface
    public void postMessage(String json) {
        if (closed || TextUtils.isEmpty(json)) return;
        // JavaScript interface calls arrive off the main thread, so work is posted to the main
        // handler; once closed is set, messages are dropped.
        mainHandler.post(new UiTaskRunnable(5, this, json));
    }
    public final void playFeedback(JSONObject data) {
        int intensity = data.optInt("intensity", 0);
        long durationMs = data.optLong("duration_ms", 0);
        String scene = data.optString("scene", "");
        if (intensity < 1) return;
        int safeIntensity = Math.max(1, Math.min(9, intensity));
        String cmd;
        if (Utils.isSpecialDevice()) {
            cmd = "20";
        } else {
            // e.g. intensity 3 gives "13"; 12 is clamped to 9 and gives "19".
            cmd = String.valueOf(10 + safeIntensity);
        }
        YhLog.logInfo("YHGameNative feedback scene=" + scene
                + " intensity=" + safeIntensity
                + " duration_ms=" + durationMs
                + " cmd=" + cmd);
        if (feedbackTask != null) {
            mainHandler.removeCallbacks(feedbackTask);
            feedbackTask = null;
        }
        BleUtils.sendToAllDevices(cmd);
        if (durationMs > 0) {
            feedbackTask = new androidx.camera.core.impl.TargetTaskRunnable(this, 16);
            mainHandler.postDelayed(feedbackTask, durationMs);
        }
    }
}
