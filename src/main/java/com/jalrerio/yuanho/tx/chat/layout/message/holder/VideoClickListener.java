/*
 * Plays a video message, using a local file at the url path when it is complete and otherwise
 * downloading it there first. The holder's isDownloading flag is shared across taps: it is set on
 * entry and blocks further taps until a later step clears it. On a cache miss that step is in
 * VideoDownloadCallback and ResetDownloadRunnable, not here.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.io.File;

/**
 * 视频点击监听器
 * 负责处理视频点击和下载逻辑
 * 缓存未命中时会自动下载视频
 */
public final class VideoClickListener implements View.OnClickListener {
    public final MessageImageHolder holder;
    public final String url;
    public final V2TIMVideoElem videoElem;
    public final int position;
    public final MessageInfoBean bean;

    public VideoClickListener(
            MessageImageHolder holder,
            String url,
            V2TIMVideoElem videoElem,
            int position,
            MessageInfoBean bean) {
        this.holder = holder;
        this.url = url;
        this.videoElem = videoElem;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // A tap while a download is in progress is ignored, so a video is never downloaded twice
        // at once.
        if (holder.isDownloading) {
            return;
        }

        holder.sendingProgress.setVisibility(View.VISIBLE);
        holder.isDownloading = true;

        // 检查缓存
        File cached = new File(url);
        // A file counts as cached only if it exists and its length equals the size the video
        // element reports. A 500-byte partial file against a reported 1000 bytes is downloaded
        // again.
        if (cached.exists() && videoElem.getVideoSize() == cached.length()) {
            // 缓存命中，直接使用
            holder.adapter.notifyItemChanged(position);
            holder.isDownloading = false;

            bean.setDataUri(Uri.fromFile(cached));
            holder.playVideo(bean);

            // After playback starts, HideVideoProgressRunnable is posted to the main looper with a 200
            // ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(new HideVideoProgressRunnable(holder), 200L);

        } else {
            // 缓存未命中，下载视频
            videoElem.downloadVideo(url, new VideoDownloadCallback(holder, bean, position));
        }
    }
}
