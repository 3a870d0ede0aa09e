package okio;

import android.util.Log;

/** The app's outlined error log line, left in this package by the shrinker (okio holds no such class). */
public final class a_2 {

    private a_2() {
    }

    public static void j(String message) {
        Log.e("FrLog", message);
    }
}
