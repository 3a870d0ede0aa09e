/*
 * Runnable that stores a kind number and two objects and, when run, performs one of two actions
 * chosen by that kind. Kind 0 reads b as a ProcessingRequest and c as an ImageProxy, and closes
 * the image when the request's RequestWithCallback has its g flag set. Every other kind reads b as
 * a TakePictureManager and removes the RequestWithCallback in c from its e field.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.utils.Threads;
import androidx.core.util.Preconditions;

public final class g implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Nothing is checked here; a target or argument that does not suit kind fails only when run
     * casts it.
     */
    public g(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    // The kind value selects which deferred action runs.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ProcessingRequest processingRequest = (ProcessingRequest) this.b;
                ImageProxy imageProxy = (ImageProxy) this.c;
                RequestWithCallback requestWithCallback = processingRequest.g;
                Threads.a();
                if (!requestWithCallback.g) {
                    Preconditions.g(requestWithCallback.c.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    requestWithCallback.a();
                    throw null;
                }
                imageProxy.close();
                return;
            default:
                TakePictureManager takePictureManager = (TakePictureManager) this.b;
                RequestWithCallback requestToRemove = (RequestWithCallback) this.c;
                takePictureManager.e.remove(requestToRemove);
                return;
        }
    }
}
