package okio;

import android.util.Log;

/** The app's outlined error log line, left in this package by the shrinker (okio holds no such class). */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void logError(String message) {
        Log.e("FrLog", message);
    }
}
