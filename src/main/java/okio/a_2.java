package okio;

import com.jalrerio.yuanho.util.YhLog;

/** The app's outlined error log line, left in this package by the shrinker (okio holds no such class). */
public final class a_2 {

    private a_2() {
    }

    public static void j(String message) {
        YhLog.logError(message);
    }
}
