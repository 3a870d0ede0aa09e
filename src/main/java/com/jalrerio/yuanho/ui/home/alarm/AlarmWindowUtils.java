/*
 * Groups static one-line wrappers around newer platform APIs, and callers do their own version
 * checks. AlarmActivity calls showWhenLocked and turnScreenOn only on API 27 and above.
 */
package com.jalrerio.yuanho.ui.home.alarm;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import dalvik.system.DelegateLastClassLoader;

/**
 * 对较新平台 API 的简单封装。
 */
public abstract class AlarmWindowUtils {

    public static Bitmap getScaledFrame(MediaMetadataRetriever retriever, int width, int height) {
        // Returns the sync frame closest to time zero, scaled to the given width and height.
        return retriever.getScaledFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
    }

    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {
    }

    public static void showWhenLocked(AlarmActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(AlarmActivity activity) {
        activity.setTurnScreenOn(true);
    }
}
