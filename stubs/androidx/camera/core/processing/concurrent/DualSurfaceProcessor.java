// Stand-in for CameraX's DualSurfaceProcessor (androidx.camera.core.processing.concurrent, not
// served): draws two cameras' pictures into its outputs on its GL thread. The stand-in camera has
// one camera and hands its frames on as pictures, so no frame reaches it.
package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    /** The renderer. */
    public DualOpenGlRenderer a;
    /** The GL thread's executor and handler. */
    public Executor c;
    public Handler d;
    /** How many input surfaces are in use. */
    public int e;
    /** Whether it is released. */
    public boolean f;
    /** The output surfaces by output. */
    public final Map h = new HashMap();
    /** The primary and secondary input textures. */
    public SurfaceTexture i;
    public SurfaceTexture j;

    /** Runs the task on the GL thread, or the failure instead once it is released. */
    public void b(Runnable task, Runnable onFailure) {
        c.execute(() -> {
            if (f) {
                onFailure.run();
            } else {
                task.run();
            }
        });
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
