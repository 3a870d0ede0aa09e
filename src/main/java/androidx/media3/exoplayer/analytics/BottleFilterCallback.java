package androidx.media3.exoplayer.analytics;

/**
 * The app's outlined result callback of the bottle filter dialog, left in this package by the
 * shrinker (media3 holds no such type): onFilterResult receives "sex|type|bottleType".
 */
public interface BottleFilterCallback {
    void onFilterResult(String result);
}
