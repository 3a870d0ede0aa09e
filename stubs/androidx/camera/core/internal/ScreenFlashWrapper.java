// Stand-in for CameraX's ScreenFlashWrapper (androidx.camera.core.internal, not served): the
// capture's screen flash; it tells the pending listener when the flash is applied. The stand-in
// camera takes no pictures, so no flash is asked for.
package androidx.camera.core.internal;

import androidx.camera.core.ImageCapture;

public final class ScreenFlashWrapper {
    /** Guards the pending listener. */
    public final Object b = new Object();
    /** The listener waiting for the flash to be applied. */
    public ImageCapture.ScreenFlashListener d;

    /** Tells the pending listener, if any, and forgets it. */
    public void c() {
        synchronized (b) {
            if (d != null) {
                d.onCompleted();
                d = null;
            }
        }
    }
}
