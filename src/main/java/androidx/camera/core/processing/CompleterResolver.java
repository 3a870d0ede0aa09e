package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * An adapter for {@link CallbackToFutureAdapter.Resolver} that stores the supplied completer
 * on a specific target object.
 */
public final class CompleterResolver implements CallbackToFutureAdapter.Resolver {

    public final int kind;
    public final Object target;

    public CompleterResolver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The returned strings only serve as debug tags for the future CallbackToFutureAdapter
     * creates.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        final int i = this.kind;
        Object obj = this.target;

        // Kind 0 targets a SettableSurface. Every other kind is treated as a SurfaceOutputImpl.
        switch (i) {
            case 0: {
                // Stores the completer on the SurfaceEdge.SettableSurface
                SurfaceEdge.SettableSurface settableSurface = (SurfaceEdge.SettableSurface) obj;
                // The completer is overwritten if already set, so each target should receive one
                // resolver.
                settableSurface.p = completer;

                // The hash code tells apart the futures of different SettableSurface instances in
                // debug output.
                return "SettableFuture hashCode: " + settableSurface.hashCode();
            }

            case 1:
            default: {
                // Stores the completer on the SurfaceOutputImpl
                SurfaceOutputImpl surfaceOutputImpl = (SurfaceOutputImpl) obj;
                surfaceOutputImpl.k = completer;

                return "SurfaceOutputImpl close future complete";
            }
        }
    }
}
