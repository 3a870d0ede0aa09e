package androidx.camera.camera2.internal;

/**
 * Outlined runnables left in this package by the shrinker, chosen by kind. Kind 0 is the failure
 * action of a surface processor's GL set-up, which has nothing to undo.
 */
public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
