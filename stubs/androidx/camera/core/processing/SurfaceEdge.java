// Stand-in for CameraX's SurfaceEdge (androidx.camera.core.processing, not served): the link
// between two nodes of the surface processing graph.
package androidx.camera.core.processing;

public final class SurfaceEdge {
    /** Closes the edge's surfaces. */
    public void c() {
    }
}
