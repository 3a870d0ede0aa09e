/*
 * Runnable that forwards one upload event to a listener: type 1 calls onStart on an
 * UploadProgressListener, and type 0 calls onProgress on the listener held by an
 * UploadProgressTracker.
 */
package com.jalrerio.yuanho.request;

public final class ProgressNotifier implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Only the tracker is stored, and run calls onProgress with no arguments.
     */
    public ProgressNotifier(UploadRequestUtils.UploadProgressTracker tracker, int sentPercent, long uploaded) {
        this.type = 0;
        this.target = tracker;
    }

    public ProgressNotifier(UploadProgressListener listener) {
        this.type = 1;
        this.target = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                ((UploadProgressListener) target).onStart();
                break;
            }
            default: {
                // Any type other than 1 takes this path; the listener is read from the tracker
                // when run, not at construction.
                UploadRequestUtils.UploadProgressTracker tr = (UploadRequestUtils.UploadProgressTracker) target;
                tr.listener.onProgress();
                break;
            }
        }
    }
}
