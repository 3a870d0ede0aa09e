// Stand-in for NetEase NERtc's YXExceptionHandler (com.netease.yunxin.lite, not served): the SDK's
// crash catcher, which reports to its service; that can't be had, so crashes go to the log.
package com.netease.yunxin.lite.util.catcher.extra;

import android.util.Log;

public class YXExceptionHandler {
    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    public static void b(YXExceptionHandler handler, Throwable throwable) {
        Log.e("YXExceptionHandler", "uncaught", throwable);
    }
}
