package androidx.camera.core.processing;

/**
 * DispatchRunnable under a second name, the one its callers use: the same deferred tasks,
 * chosen by kind.
 */
public final class DispatchRunnableAlias extends DispatchRunnable {
    public DispatchRunnableAlias(Object first, int kind, Object second, Object third) {
        super(first, kind, second, third);
    }
}
