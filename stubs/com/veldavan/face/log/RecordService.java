// Stand-in for the face SDK's RecordService (com.veldavan.face.log, not served): the SDK's event
// record. The SDK uploads it to its service, which can't be had; here each event goes to the log.
package com.veldavan.face.log;

import android.util.Log;

public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** An event of a level with its name and key/value pairs: recordEvent(2, "sensorEx", "key", "value"). */
    public void recordEvent(int level, String event, String... keyValues) {
        StringBuilder sb = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i("RecordService", "level " + level + ": " + sb);
    }
}
