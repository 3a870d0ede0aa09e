// Stand-in for CameraX's SurfaceSorter (androidx.camera.core.internal.compat.workaround, not
// served): orders a session's outputs for devices that need the preview first.
package androidx.camera.core.internal.compat.workaround;

public final class SurfaceSorter {
}
