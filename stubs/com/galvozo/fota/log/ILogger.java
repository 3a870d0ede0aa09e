// Stand-in for the firmware update SDK's logger interface (com.galvozo.fota, not served), as the
// SDK's own Logger in src/main/java calls it.
package com.galvozo.fota.log;

public interface ILogger {
    void log(int priority, String tag, String message, Throwable throwable);
}
