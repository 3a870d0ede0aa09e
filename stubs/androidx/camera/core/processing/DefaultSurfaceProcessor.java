// Stand-in for CameraX's DefaultSurfaceProcessor (androidx.camera.core.processing, not served):
// draws the camera's picture into its outputs on its GL thread. The stand-in camera hands its
// frames on as pictures, so no frame reaches it.
package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DefaultSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    /** The renderer. */
    public OpenGlRenderer a;
    /** The GL thread's executor and handler. */
    public Executor c;
    public Handler d;
    /** The output surfaces by output. */
    public final Map h = new HashMap();
    /** How many input surfaces are in use. */
    public int i;
    /** Whether its release was asked for. */
    public boolean j;

    /** Releases the renderer once it was asked for and no input surface is in use. */
    public void a() {
        if (j && i == 0 && a != null) {
            a.a.set(false);
        }
    }

    /** Runs the task on the GL thread, or the failure instead once its release was asked for. */
    public void b(Runnable task, Runnable onFailure) {
        c.execute(() -> {
            if (j) {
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
