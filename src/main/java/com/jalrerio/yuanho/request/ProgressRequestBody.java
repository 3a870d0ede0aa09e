package com.jalrerio.yuanho.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that counts the bytes it writes into the upload's shared progress state and
 * posts each new whole percentage to the progress listener on the main thread.
 */
public final class ProgressRequestBody extends RequestBody {

    /** The progress state that the bodies of one upload share. */
    public interface ProgressSink {
    }

    public final RequestBody body;
    public final UploadRequestUtils.UploadProgressTracker tracker;

    public ProgressRequestBody(RequestBody body, UploadRequestUtils.UploadProgressTracker tracker) {
        this.body = body;
        this.tracker = tracker;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                onBytesWritten(byteCount);
            }
        });
        body.writeTo(counting);
        counting.flush();
    }

    public void onBytesWritten(long byteCount) {
        long sent = tracker.sentCounter.addAndGet(byteCount);
        tracker.bytesSent = sent;
        int percent = (int) Math.min(100L, sent * 100L / tracker.totalBytes);
        if (percent >= 100) {
            tracker.finished = true;
        }
        if (percent > tracker.lastPercent) {
            tracker.lastPercent = percent;
            if (tracker.listener != null) {
                UploadRequestUtils.mainHandler.post(new ProgressNotifier(tracker, percent, sent));
            }
        }
    }
}
