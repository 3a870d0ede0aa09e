/*
 * Releases resources once a surface is finished with, and kind fixes which pair of objects target
 * and argument hold. Kind 0 frees a Surface and its SurfaceTexture after a SurfaceRequest result.
 * Any other kind closes a SurfaceOutput and, if a DualSurfaceProcessor had a surface registered
 * for it, passes that surface to the processor's renderer on the GL thread.
 */
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.OpenGlRenderer;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.util.GLUtils;
import androidx.core.util.Consumer;

import java.io.Closeable;

public final class SurfaceReleaseConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SurfaceReleaseConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void accept(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // The result is not inspected, so both objects are released on success and
                    // failure alike, the Surface first.
                    SurfaceRequest.Result result = (SurfaceRequest.Result) obj;
                    ((Surface) this.target).release();
                    ((SurfaceTexture) this.argument).release();
                    return;
                default:
                    DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) this.target;
                    Closeable closeable = (SurfaceOutput) this.argument;
                    SurfaceOutput.Event event = (SurfaceOutput.Event) obj;
                    closeable.close();
                    // remove returns null when h held no surface for this output, for example
                    // because it was never added or was already removed, and then the renderer is
                    // not touched.
                    Surface surface = (Surface) dualSurfaceProcessor.h.remove(closeable);
                    if (surface != null) {
                        OpenGlRenderer openGlRenderer = dualSurfaceProcessor.a;
                        GLUtils.checkInitializedOrThrow(openGlRenderer.a, true);
                        GLUtils.checkGlThreadOrThrow(openGlRenderer.c);
                        openGlRenderer.i(surface, true);
                    }
                    return;
            }
        } catch (Throwable th) {
            // Anything thrown, including the checked IOException close() may throw, leaves here
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
