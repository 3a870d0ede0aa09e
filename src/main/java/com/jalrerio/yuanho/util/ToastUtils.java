/*
 * Shows a toast from any thread, using the application instance held in FrApplication.
 * showResource turns a string resource into text and passes it to showText. showText runs showNow
 * directly when already on the main thread, and otherwise posts it there through mainHandler.
 * showNow reuses one static Toast, updating its text and duration, and builds a new one if none
 * exists or the update throws. If showing still fails, it rebuilds once more and clears the field
 * when that also fails. The remaining methods only forward to showText or showResource.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalrerio.yuanho.base.FrApplication;

public class ToastUtils {
    /**
     * Written and shown only inside showNow, and showText makes sure that runs on the main thread.
     */
    public static Toast toast;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showResource(int message, int duration) {
        final Context context = FrApplication.instance;
        // A zero id counts as no resource, and a lookup that throws (for example an unknown id)
        // shows nothing.
        if (context == null || message == 0) {
            return;
        }
        CharSequence text;
        try {
            text = context.getText(message);
        } catch (Exception e) {
            return;
        }
        showText(text, duration);
    }

    public static void showText(final CharSequence message, final int duration) {
        // Empty or null text is dropped before any thread hop, so nothing empty is ever posted.
        if (TextUtils.isEmpty(message) || FrApplication.instance == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message, duration);
            return;
        }
        mainHandler.post(() -> showNow(message, duration));

    }

    public static void showNow(CharSequence message, int duration) {
        Context context = FrApplication.instance;
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        try {
            boolean needsCreate = false;
            if (toast == null) {
                needsCreate = true;
            } else {
                // If the existing toast can't take the new text or duration, needsCreate sends
                // control on to build a fresh one.
                try {
                    toast.setDuration(duration);
                    toast.setText(message);
                } catch (Exception reuseException) {
                    needsCreate = true;
                }
            }
            if (needsCreate) {
                toast = Toast.makeText(appContext, message, duration);
            }
            toast.show();
        } catch (Exception e) {
            String error = e.toString();
            Log.w("ToastUtils",  "ToastUtils show failed: " + error);
            try {
                toast = Toast.makeText(appContext, message, duration);
                toast.show();
            } catch (Exception e2) {
                String retryError = e2.toString();
                Log.w("ToastUtils",  "ToastUtils retry failed: " + retryError);
                // Clearing the field makes the next call start from a new toast instead of one
                // left broken.
                toast = null;
            }
        }

    }

    /*
     * The other names the screens call: each shows the text (or the string resource) like
     * showText / showResource.
     */
    public static void show2(CharSequence message, int duration) {
        showText(message, duration);
    }

    public static void show(CharSequence message, int duration) {
        showText(message, duration);
    }

    public static void show(int message, int duration) {
        showResource(message, duration);
    }

    public static void showToast(CharSequence message, int duration) {
        showText(message, duration);
    }

    public static void toast(CharSequence message, int duration) {
        showText(message, duration);
    }
}
