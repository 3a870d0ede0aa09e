package androidx.media3.exoplayer.analytics;

/**
 * The app's outlined result callback of the bottle filter dialog, left in this package by the
 * shrinker (media3 holds no such type): e receives "sex|type|bottleType".
 */
public interface g {
    void e(String result);
}
