/*
 * Runs from a VideoDownloadCallback and reaches that callback's holder, letting
 * VideoClickListener accept the next tap.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

/**
 * 重置下载状态任务
 * 将下载标志重置为false
 */
public final class ResetDownloadRunnable implements Runnable {
    public final VideoDownloadCallback callback;

    public ResetDownloadRunnable(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 重置下载标志
        callback.holder.isDownloading = false;
    }
}
