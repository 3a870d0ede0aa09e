/*
 * Static front end that forwards log messages to one pluggable ILogger and drops any message whose
 * priority is below a configurable threshold. Each convenience method maps to a fixed priority:
 * verbose 2, debug 3, info 4, warn 5, error 6, wtf 7. Overloads without a message pass an empty
 * string, and overloads without a throwable pass null. Until setLogger is called, nothing is
 * output.
 */
package com.galvozo.fota.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Logger {
    /**
     * The default threshold of 4 drops verbose and debug: d sends priority 3, and since 3 < 4, log
     * returns early.
     */
    private static int logLevel = 4;
    private static ILogger logger;

    public static void d(@Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        log(3, tag, message, throwable);
    }

    public static void e(@Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        log(6, tag, message, throwable);
    }

    public static void i(@Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        log(4, tag, message, throwable);
    }

    public static void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        // The field is read once into a local, so a setLogger(null) from another thread between
        // the null check and the call cannot cause a NullPointerException.
        ILogger currentLogger = logger;
        if (currentLogger == null || priority < logLevel) {
            return;
        }
        currentLogger.log(priority, tag, message, throwable);
    }

    /**
     * Setting this to 2 lets every level through, and any value above 7 silences all of them.
     */
    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
    }

    public static void setLogger(ILogger logger) {
        Logger.logger = logger;
    }

    public static void v(@Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        log(2, tag, message, throwable);
    }

    public static void w(@Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        log(5, tag, message, throwable);
    }

    public static void wtf(@Nullable String tag, @NonNull String message, @Nullable Throwable throwable) {
        log(7, tag, message, throwable);
    }

    public static void d(@Nullable String tag, @NonNull String message) {
        log(3, tag, message, null);
    }

    public static void e(@Nullable String tag, @Nullable Throwable throwable) {
        log(6, tag, "", throwable);
    }

    public static void i(@Nullable String tag, @NonNull String message) {
        log(4, tag, message, null);
    }

    public static void v(@Nullable String tag, @NonNull String message) {
        log(2, tag, message, null);
    }

    public static void w(@Nullable String tag, @NonNull Throwable throwable) {
        log(5, tag, "", throwable);
    }

    public static void wtf(@Nullable String tag, @NonNull Throwable throwable) {
        log(7, tag, "", throwable);
    }

    public static void e(@Nullable String tag, @NonNull String message) {
        log(6, tag, message, null);
    }

    public static void w(@Nullable String tag, @NonNull String message) {
        log(5, tag, message, null);
    }

    public static void wtf(@Nullable String tag, @NonNull String message) {
        log(7, tag, message, null);
    }
}
