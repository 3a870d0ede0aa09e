/*
 * Single-step actions chosen by kind, each run against one target object. They fail a snapshot
 * future, close a SurfaceOutput, call a SurfaceRequest's c(), set a DefaultSurfaceProcessor's j
 * before its a(), or call c() on every SurfaceEdge in a node's map.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.AbstractMap;
import java.util.Collection;

public final class ProcessorAction implements Runnable {
    public final int kind;
    public final Object target;

    public ProcessorAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                // SnapshotResolver builds this kind with its completer.
                case 0:
                    ((CallbackToFutureAdapter.Completer) this.target).setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                    return;
                case 1:
                    ((SurfaceOutput) this.target).close();
                    return;
                case 2:
                    ((SurfaceRequest) this.target).c();
                    return;
                case 3:
                    DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.target;
                    // j is assigned before a() runs, so a() already sees it true.
                    defaultSurfaceProcessor.j = true;
                    defaultSurfaceProcessor.a();
                    return;
                default:
                    AbstractMap abstractMap = ((SurfaceProcessorNode) this.target).c;
                    // A null map means there are no edges, and nothing is done.
                    if (abstractMap != null) {
                        for (SurfaceEdge surfaceEdge : (Collection<SurfaceEdge>) abstractMap.values()) {
                            surfaceEdge.c();
                        }
                    }
                    return;
            }
        } catch (Throwable th) {
            // Anything thrown, checked or not, leaves here unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
