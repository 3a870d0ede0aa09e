package com.google.gson.internal;

/** The same helpers as {@link ExceptionHelpers} under the names that LoginActivity calls. */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static void fail(String message) {
        ExceptionHelpers.throwMissingView(message);
    }

    public static void report(Throwable e) {
        ExceptionHelpers.reportCaught(e);
    }
}
