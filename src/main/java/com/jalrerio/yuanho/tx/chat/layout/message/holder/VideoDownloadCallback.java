/*
 * Finishes a video download started for a MessageImageHolder row. Both results are posted to the
 * main thread, where ResetDownloadRunnable runs first; then the progress hides and, on success,
 * the cached file plays, while on failure a toast shows.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;

import java.io.File;

/**
 * Download of a video message's file: once it is there the video plays. Either way the holder
 * takes taps again (ResetDownloadRunnable) and its progress hides.
 */
public final class VideoDownloadCallback implements V2TIMDownloadCallback {
    public final MessageImageHolder holder;
    public final MessageInfoBean bean;
    public final int position;
    /**
     * Bound to the main looper so the view work in both results runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoDownloadCallback(MessageImageHolder holder, MessageInfoBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
    }

    @Override
    public final void onSuccess() {
        // Both runnables go to the same handler with no delay, so the reset runs before the second
        // one.
        handler.post(new ResetDownloadRunnable(this));
        handler.post(() -> {
            holder.sendingProgress.setVisibility(View.GONE);
            String path = MessageImageHolder.videoCachePath(bean.getTimMessage().getVideoElem());
            // The file is looked for at videoCachePath; playVideo reads the dataUri set here, and
            // notifyItemChanged rebinds the row at the position taken when the download began.
            bean.setDataUri(Uri.fromFile(new File(path)));
            holder.adapter.notifyItemChanged(position);
            holder.playVideo(bean);
        });
    }

    @Override
    public final void onError(int code, String desc) {
        handler.post(new ResetDownloadRunnable(this));
        handler.post(() -> {
            holder.sendingProgress.setVisibility(View.GONE);
            ToastUtils.show2(FrApplication.instance.getString(R.string.label_file_path_null), 0);
        });
    }
}
