/*
 * Runnable with three actions chosen by kind. The three-argument constructor supplies kind 0 or 1,
 * and both of those read the RequestWithCallback in the ProcessingRequest's g field and do nothing
 * more once its g flag is set. The one-argument constructor always uses kind 2, which goes through
 * a CaptureNode$1 to a ProcessingRequest.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.impl.utils.Threads;
import androidx.core.util.Preconditions;

public final class h implements Runnable {
    public final int a;
    public final Object b;

    /**
     * extra is dropped, so run can only act on the request.
     */
    public h(ProcessingRequest processingRequest, Object extra, int kind) {
        this.a = kind;
        this.b = processingRequest;
    }

    public h(CaptureNode$1 captureCallback) {
        this.a = 2;
        this.b = captureCallback;
    }

    // The kind value selects which deferred action runs.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                RequestWithCallback requestWithCallback = ((ProcessingRequest) this.b).g;
                Threads.a();
                if (!requestWithCallback.g) {
                    throw null;
                }
                return;
            case 1:
                RequestWithCallback requestForResult = ((ProcessingRequest) this.b).g;
                Threads.a();
                if (!requestForResult.g) {
                    Preconditions.g(requestForResult.c.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    requestForResult.a();
                    Threads.a();
                    throw null;
                }
                return;
            default:
                ProcessingRequest processingRequest = ((CaptureNode$1) this.b).a.a;
                // When no request is reachable through the callback, run returns without doing
                // anything.
                if (processingRequest != null) {
                    processingRequest.g.b();
                    return;
                }
                return;
        }
    }
}
