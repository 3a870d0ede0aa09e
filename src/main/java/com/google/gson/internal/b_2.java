package com.google.gson.internal;

/**
 * The app's outlined error helpers, left in this package by the shrinker (gson holds no such
 * class). n reports a caught exception and returns; v, x and z throw.
 */
public final class b_2 {

    private b_2() {
    }

    /** Reports a caught exception; the caller goes on (usually it returns at once). */
    public static void n(Throwable e) {
        e.printStackTrace();
    }

    /** A view binding found no view with a required id. */
    public static void v(String message) {
        throw new NullPointerException(message);
    }

    /** The host does not meet what the caller requires of it. */
    public static void x(String message) {
        throw new IllegalStateException(message);
    }

    /** An argument is out of the accepted range or form. */
    public static void z(String message) {
        throw new IllegalArgumentException(message);
    }
}
