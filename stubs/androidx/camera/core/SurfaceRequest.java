// Stand-in for androidx.camera.core.SurfaceRequest (CameraX, not served): a use case's request for
// a surface of a size to draw the camera's picture into. The stand-in camera hands its frames on as
// pictures (Preview.SurfaceProvider.onPreviewFrame), so a surface given here gets none; the result
// tells the provider when it may release it.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    /** What became of a provided surface. */
    public static final class Result {
    }

    /** How the camera's picture is turned and cropped in the surface. */
    public static final class TransformationInfo {
    }

    /** Told when the transformation changes. */
    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    /** The size asked for. */
    public Size b;
    /** Whether this is the primary camera's request (dual camera). */
    public boolean f;

    /** Guards the transformation listener and its executor. */
    public final Object a = new Object();
    /** The transformation listener and the executor it hears on. */
    public TransformationInfoListener n;
    public Executor o;

    private Surface surface;
    private Executor resultExecutor;
    private Consumer<Result> resultListener;

    public void setTransformationInfoListener(Executor executor, TransformationInfoListener listener) {
        synchronized (a) {
            n = listener;
            o = executor;
        }
    }

    /** The request will get no surface: what was provided is dropped. */
    public void c() {
        surface = null;
        resultExecutor = null;
        resultListener = null;
    }

    /** The surface to draw into; the listener hears on the executor when it's no longer used. */
    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }
}
