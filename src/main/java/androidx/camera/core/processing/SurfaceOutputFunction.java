/*
 * Turns the Surface passed to apply into a SurfaceOutputImpl linked to one
 * SurfaceEdge.SettableSurface. It first calls settableSurface.d(), then builds the output from
 * that surface, the stored rotation, the size from edge.g.e() and the two camera infos. It
 * registers a j listener on the output, records the output in settableSurface.r and returns
 * Futures.g of it.
 */
package androidx.camera.core.processing;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class SurfaceOutputFunction implements AsyncFunction {

    public final SurfaceEdge edge;
    public final SurfaceEdge.SettableSurface settableSurface;
    public final int rotation;
    public final SurfaceOutput.CameraInputInfo inputInfo;
    public final SurfaceOutput.CameraInputInfo outputInfo;

    public SurfaceOutputFunction(SurfaceEdge edge, SurfaceEdge.SettableSurface settableSurface, int rotation, SurfaceOutput.CameraInputInfo inputInfo, SurfaceOutput.CameraInputInfo outputInfo) {
        this.edge = edge;
        this.settableSurface = settableSurface;
        this.rotation = rotation;
        this.inputInfo = inputInfo;
        this.outputInfo = outputInfo;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        final int listenerKind = 1;

        SurfaceEdge.SettableSurface settableSurface = this.settableSurface;

        final Surface surface = (Surface) obj;
        final SurfaceEdge surfaceEdge = this.edge;

        // getClass() throws NullPointerException on a null edge or surface before any state
        // changes.
        surfaceEdge.getClass();
        surface.getClass();

        try {
            settableSurface.d();
        } catch (DeferrableSurface.SurfaceClosedException e) {
            // A SurfaceClosedException from d() is passed to Futures.e and its result is returned,
            // so no output is built or linked.
            return Futures.e(e);
        }

        Size size = surfaceEdge.g.e();
        SurfaceOutputImpl surfaceOutput = new SurfaceOutputImpl(surface, this.rotation, size, this.inputInfo, this.outputInfo);

        j listener = new j(settableSurface, listenerKind);
        Executor executor = CameraXExecutors.a();
        surfaceOutput.j.addListener(listener, executor);

        // The check is given the condition that r is still null, with the message shown, before r
        // is assigned.
        Preconditions.g(settableSurface.r == null, "Consumer can only be linked once.");
        settableSurface.r = surfaceOutput;

        return Futures.g(surfaceOutput);
    }
}
