// Stand-in for CameraX's OpenGlRenderer (androidx.camera.core.processing, not served), a renderer:
// it draws nothing here, but keeps its state and its output surfaces.
package androidx.camera.core.processing;

import android.view.Surface;

import androidx.camera.core.DynamicRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenGlRenderer {
    /** Whether it is set up. */
    public final AtomicBoolean a = new AtomicBoolean(false);
    /** Its GL thread, the one that set it up. */
    public Thread c;
    /** The texture the input surface draws into. */
    public int m;

    private final List<Surface> outputSurfaces = new ArrayList<>();

    /** Sets it up for a dynamic range on the calling thread. */
    public void e(DynamicRange dynamicRange) {
        if (a.getAndSet(true)) {
            throw new IllegalStateException("OpenGlRenderer is already initialized");
        }
        c = Thread.currentThread();
    }

    public void registerOutputSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    /** Drops an output surface. */
    public void i(Surface surface, boolean unregister) {
        outputSurfaces.remove(surface);
    }
}
