package androidx.camera.camera2.internal;

/**
 * Outlined runnables left in this package by the shrinker, chosen by kind. Kind 0 is the failure
 * action of a surface processor's GL set-up, which has nothing to undo.
 */
public final class NoOpRunnable implements Runnable {
    public final int kind;

    public NoOpRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
