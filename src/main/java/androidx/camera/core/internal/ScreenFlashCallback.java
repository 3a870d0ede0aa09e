/*
 * Reports a finished screen flash to the ScreenFlashWrapper it holds, working under that wrapper's
 * b lock so the d check and the c() call happen together.
 */
package androidx.camera.core.internal;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;

public final class ScreenFlashCallback implements ImageCapture.ScreenFlashListener {
    public final ScreenFlashWrapper wrapper;

    public ScreenFlashCallback(ScreenFlashWrapper screenFlashWrapper) {
        this.wrapper = screenFlashWrapper;
    }

    @Override
    public final void onCompleted() {
        ScreenFlashWrapper screenFlashWrapper = this.wrapper;
        synchronized (screenFlashWrapper.b) {
            // A null d is only logged, and c() still runs.
            if (screenFlashWrapper.d == null) {
                Logger.e("ScreenFlashWrapper", "apply: pendingListener is null!");
            }
            screenFlashWrapper.c();
        }
    }
}
