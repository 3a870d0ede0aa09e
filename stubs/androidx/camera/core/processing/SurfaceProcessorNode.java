// Stand-in for CameraX's SurfaceProcessorNode (androidx.camera.core.processing, not served): a node
// of the surface processing graph, which sends its input to one output per edge.
package androidx.camera.core.processing;

import java.util.Map;

public final class SurfaceProcessorNode {
    /** The output edges by output, or null before the node is transformed. */
    public java.util.AbstractMap c;

    /** Connects an output edge to its output, given as an entry of the node's outputs. */
    public void a(SurfaceEdge input, Map.Entry output) {
    }
}
