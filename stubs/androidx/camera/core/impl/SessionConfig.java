// Stand-in for CameraX's SessionConfig (androidx.camera.core.impl, not served): the outputs of a
// capture session. The stand-in camera opens no session.
package androidx.camera.core.impl;

public final class SessionConfig {
    /** One output of the session. */
    public abstract static class OutputConfig {
        public abstract DeferrableSurface getSurface();
    }
}
