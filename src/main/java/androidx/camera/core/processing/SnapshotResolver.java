/*
 * Creates the future behind a snapshot request by putting the two ints kept here and the future's
 * completer into a pending snapshot, which the processor is asked to queue.
 */
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SnapshotResolver implements CallbackToFutureAdapter.Resolver {
    public final DefaultSurfaceProcessor processor;
    public final int jpegQuality;
    public final int rotationDegrees;

    public SnapshotResolver(DefaultSurfaceProcessor defaultSurfaceProcessor, int i, int i2) {
        this.processor = defaultSurfaceProcessor;
        this.jpegQuality = i;
        this.rotationDegrees = i2;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        AutoValue_DefaultSurfaceProcessor_PendingSnapshot snapshot = new AutoValue_DefaultSurfaceProcessor_PendingSnapshot(this.jpegQuality, this.rotationDegrees, completer);
        DefaultSurfaceProcessor defaultSurfaceProcessor = this.processor;
        // b receives the kind 0 ProcessingRunnable, which adds the snapshot to k, and the kind 0
        // ProcessorAction, which fails the completer.
        defaultSurfaceProcessor.b(new ProcessingRunnable(0, defaultSurfaceProcessor, snapshot), new ProcessorAction(completer, 0));
        // The returned string is only a debug label for the future.
        return "DefaultSurfaceProcessor#snapshot";
    }
}
