/*
 * Runs when a surface request reports its result and tears down that request's output. It clears
 * request.n and request.o, detaches and releases the SurfaceTexture and the Surface, then
 * decrements processor.i and calls processor.a().
 */
package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceCleanupConsumer implements Consumer {

    public final DefaultSurfaceProcessor processor;
    public final SurfaceRequest surfaceRequest;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceCleanupConsumer(DefaultSurfaceProcessor processor,
                                  SurfaceRequest surfaceRequest,
                                  SurfaceTexture surfaceTexture,
                                  Surface surface) {
        this.processor = processor;
        this.surfaceRequest = surfaceRequest;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        SurfaceCleanupConsumer _this = this;

        DefaultSurfaceProcessor processor = _this.processor;
        SurfaceRequest request = _this.surfaceRequest;
        SurfaceTexture texture = _this.surfaceTexture;
        Surface surface = _this.surface;

        SurfaceRequest.Result result = (SurfaceRequest.Result) obj;

        // Both fields are cleared in one block synchronized on request.a, so code locking that
        // same object never sees one cleared without the other.
        synchronized (request.a) {
            request.n = null;
            request.o = null;
        }
        // The frame listener is cleared before the texture is released.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();

        // processor.a() runs after the decrement, so it sees the lowered value.
        processor.i--;
        processor.a();
    }
}
