package com.google.gson.internal;

/** The same helpers as {@link b_2} under the names that LoginActivity calls. */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static void fail(String message) {
        b_2.v(message);
    }

    public static void report(Throwable e) {
        b_2.n(e);
    }
}
