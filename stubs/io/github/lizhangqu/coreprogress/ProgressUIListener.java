// Stand-in for io.github.lizhangqu.coreprogress.ProgressUIListener (coreprogress, not served):
// hands the progress (0..1) to f(float), the shrunk name the callers override, on the main thread.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

public abstract class ProgressUIListener extends ProgressListener {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onProgressChanged(long bytesRead, long contentLength, final float percent) {
        handler.post(() -> f(percent));
    }

    public abstract void f(float percent);
}
