package androidx.camera.core.impl;

/**
 * The app's outlined item-click holder of the bottle package grid, left in this package by the
 * shrinker (CameraX holds no such type): adapter is the adapter the click selects in (a
 * PlpTcbAdapter), clickKind the kind of click the creator gave.
 */
public final class ItemSelectHolder {
    public final Object adapter;
    public final int clickKind;

    public ItemSelectHolder(Object adapter, int clickKind) {
        this.adapter = adapter;
        this.clickKind = clickKind;
    }
}
