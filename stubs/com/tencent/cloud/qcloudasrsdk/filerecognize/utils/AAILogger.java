// Stand-in for the Tencent cloud speech SDK's AAILogger (not served): logs to android.util.Log.
package com.tencent.cloud.qcloudasrsdk.filerecognize.utils;

import android.util.Log;

public class AAILogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
