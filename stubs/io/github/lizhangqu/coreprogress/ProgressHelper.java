// Stand-in for io.github.lizhangqu.coreprogress.ProgressHelper (coreprogress, not served):
// a(body, listener) is the shrunk name the callers use for wrapping a response body so that
// reading it reports progress.
package io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static ResponseBody a(final ResponseBody body, final ProgressListener listener) {
        final BufferedSource counted = Okio.buffer(new ForwardingSource(body.source()) {
            private long total;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read > 0) {
                    total += read;
                }
                long length = body.contentLength();
                // An unknown length becomes the total once the body is read to its end.
                listener.onProgress(total, read == -1 && length < 0 ? total : length);
                return read;
            }
        });
        return ResponseBody.create(counted, body.contentType(), body.contentLength());
    }
}
