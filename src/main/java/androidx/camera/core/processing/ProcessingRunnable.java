/*
 * Runnables that carry out DefaultSurfaceProcessor and SurfaceOutputImpl steps once posted; kind
 * chooses the step, and target and argument supply its objects. Kind 0 queues a pending snapshot.
 * Kind 1 sends a SurfaceOutput event to whichever consumer is current at run time. Kind 2 obtains
 * an output surface and records it. Any other kind builds the input Surface for a SurfaceRequest
 * on the renderer's texture and hands it to the request.
 */
package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.util.GLUtils;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ProcessingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ProcessingRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DefaultSurfaceProcessor) this.target).k.add((AutoValue_DefaultSurfaceProcessor_PendingSnapshot) this.argument);
                return;
            case 1:
                SurfaceOutputImpl surfaceOutputImpl = (SurfaceOutputImpl) this.target;
                // The consumer is read when this runs, so a value set after posting is the one
                // used; a null reference throws NullPointerException.
                Consumer consumer = (Consumer) ((AtomicReference) this.argument).get();
                SurfaceOutput.Event event = SurfaceOutput.Event.c(surfaceOutputImpl);
                consumer.accept(event);
                return;
            case 2:
                DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.target;
                SurfaceOutput surfaceOutput = (SurfaceOutput) this.argument;
                // The SurfaceOutput gets executor c and a close handler bound to this processor;
                // the returned surface is then given to a.g and stored in h, keyed by its output.
                Surface outputSurface = surfaceOutput.getSurface(defaultSurfaceProcessor.c, new OutputSurfaceCloseHandler(defaultSurfaceProcessor, surfaceOutput));
                defaultSurfaceProcessor.a.g(outputSurface);
                defaultSurfaceProcessor.h.put(surfaceOutput, outputSurface);
                return;
            default:
                DefaultSurfaceProcessor defaultSurfaceProcessor2 = (DefaultSurfaceProcessor) this.target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.argument;
                defaultSurfaceProcessor2.i++;
                OpenGlRenderer openGlRenderer = defaultSurfaceProcessor2.a;
                // Both checks throw unless the renderer is initialized and this runs on its GL
                // thread, so this kind must be posted to that thread.
                GLUtils.checkInitializedOrThrow(openGlRenderer.a, true);
                GLUtils.checkGlThreadOrThrow(openGlRenderer.c);
                int i = openGlRenderer.m;
                SurfaceTexture surfaceTexture = new SurfaceTexture(i);
                Size size = surfaceRequest.b;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                Executor executor = defaultSurfaceProcessor2.c;
                surfaceRequest.setTransformationInfoListener(executor, new TransformationInfoHandler(defaultSurfaceProcessor2, surfaceRequest));
                surfaceRequest.provideSurface(surface, executor, new SurfaceCleanupConsumer(defaultSurfaceProcessor2, surfaceRequest, surfaceTexture, surface));
                surfaceTexture.setOnFrameAvailableListener(defaultSurfaceProcessor2, defaultSurfaceProcessor2.d);
                return;
        }
    }
}
