// Stand-in for androidx.camera.core.DynamicRange (CameraX, not served): the dynamic range a
// renderer is set up for.
package androidx.camera.core;

public final class DynamicRange {
}
