package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/**
 * The outlined release of one input surface of a DualSurfaceProcessor, left in this package by the
 * shrinker: once the request's result comes, the texture stops listening for frames, the texture
 * and its surface are released and the processor counts one input surface less.
 */
public final class InputSurfaceReleaser implements Consumer {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public InputSurfaceReleaser(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object result) {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        processor.e--;
    }
}
