package androidx.camera.core.impl;

/**
 * The app's outlined item-click holder of the bottle package grid, left in this package by the
 * shrinker (CameraX holds no such type): b is the adapter the click selects in (a PlpTcbAdapter),
 * a the kind of click the creator gave.
 */
public final class ItemSelectHolder {
    public final Object b;
    public final int a;

    public ItemSelectHolder(Object b, int a) {
        this.b = b;
        this.a = a;
    }
}
