// Stand-in for androidx.camera.core.Preview (CameraX, not served): shows the camera's picture on
// the surface provider (a PreviewView), once per bind.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class Preview extends UseCase {

    /**
     * Where the preview goes; the stand-in hands it the picture itself. A provider that draws
     * surfaces hears of the preview's surface request (the stand-in camera makes none).
     */
    public interface SurfaceProvider {
        default void onPreviewFrame(Bitmap frame) {
        }

        default void onSurfaceRequested(SurfaceRequest request) {
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile SurfaceProvider surfaceProvider;
    private volatile CameraFrame shown;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        shown = null;
    }

    @Override
    public void onFrame(CameraFrame frame) {
        final SurfaceProvider provider = surfaceProvider;
        if (provider == null || frame == shown) {
            return;
        }
        shown = frame;
        main.post(() -> provider.onPreviewFrame(frame.bitmap));
    }

    @Override
    public void onUnbound() {
        shown = null;
    }
}
