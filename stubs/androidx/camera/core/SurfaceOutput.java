// Stand-in for androidx.camera.core.SurfaceOutput (CameraX, not served): a surface a processor
// draws its output into; the stand-in camera hands its frames on as pictures, so nothing draws
// into one.
package androidx.camera.core;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.io.Closeable;
import java.util.concurrent.Executor;

public interface SurfaceOutput extends Closeable {
    /** Sent to the consumer given to getSurface when the output is to be closed. */
    final class Event {
    }

    Surface getSurface(Executor executor, Consumer<Event> listener);

    @Override
    void close();
}
