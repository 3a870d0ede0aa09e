// Stand-in for androidx.camera.core.Logger (CameraX, not served): CameraX's log.
package androidx.camera.core;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
