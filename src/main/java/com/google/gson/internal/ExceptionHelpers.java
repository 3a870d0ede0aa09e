package com.google.gson.internal;

/**
 * The app's outlined error helpers, left in this package by the shrinker (gson holds no such
 * class). reportCaught reports a caught exception and returns; throwMissingView, throwIllegalState and
 * throwIllegalArgument throw.
 */
public final class ExceptionHelpers {

    private ExceptionHelpers() {
    }

    /** Reports a caught exception; the caller goes on (usually it returns at once). */
    public static void reportCaught(Throwable e) {
        e.printStackTrace();
    }

    /** A view binding found no view with a required id. */
    public static void throwMissingView(String message) {
        throw new NullPointerException(message);
    }

    /** The host does not meet what the caller requires of it. */
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** An argument is out of the accepted range or form. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
