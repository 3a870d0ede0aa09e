package androidx.camera.core.processing;

/**
 * DispatchRunnable under the name the shrinker left in its callers: the same deferred tasks,
 * chosen by kind.
 */
public final class g extends DispatchRunnable {
    public g(Object first, int kind, Object second, Object third) {
        super(first, kind, second, third);
    }
}
