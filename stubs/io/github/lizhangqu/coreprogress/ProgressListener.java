// Stand-in for io.github.lizhangqu.coreprogress.ProgressListener (coreprogress, not served).
// Field and method names are the shrunk ones the callers use: b = time of the last report (ms),
// c = bytes read at the last report.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressListener {
    public long b;
    public long c;

    /** Called as bytes are read; reports at most every 100 ms, and always at the end. */
    public final void onProgress(long bytesRead, long contentLength) {
        long now = System.currentTimeMillis();
        boolean done = contentLength > 0 && bytesRead >= contentLength;
        if (!done && now - b < 100) {
            return;
        }
        b = now;
        c = bytesRead;
        float percent = contentLength > 0 ? (float) bytesRead / contentLength : -1f;
        onProgressChanged(bytesRead, contentLength, percent);
    }

    public abstract void onProgressChanged(long bytesRead, long contentLength, float percent);
}
