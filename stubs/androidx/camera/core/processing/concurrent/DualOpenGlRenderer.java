// Stand-in for CameraX's DualOpenGlRenderer (androidx.camera.core.processing.concurrent, not
// served), the renderer of two cameras' pictures: it draws nothing here.
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.processing.OpenGlRenderer;

public final class DualOpenGlRenderer extends OpenGlRenderer {
    /** The primary camera's input texture. */
    public int n;
    /** The secondary camera's input texture. */
    public int o;
}
