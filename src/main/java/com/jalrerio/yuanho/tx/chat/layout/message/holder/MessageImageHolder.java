/*
 * Binds image and video message rows into one image view. bindContent sizes the view to the
 * picture's shape and hides the video and burn views, then shows either an image from the local
 * file or a server URL, or a video's snapshot and duration. Taps go to ChatActionClickListener2
 * for images and to VideoClickListener for videos; VideoDownloadCallback uses videoCachePath and
 * playVideo.
 */
package com.jalrerio.yuanho.tx.chat.layout.message.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.BurnAfterReadUtil;
import com.jalrerio.yuanho.tx.ImageUtil;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.TUIKitConstants;
import com.jalrerio.yuanho.tx.VideoPlayActivity;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.tx.image.GlideEngine;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.util.Utils;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Image (type 32) and video (type 64, 112) messages. A tap on an image opens the photo viewer; a
 * tap on a video downloads it when needed and plays it. A received burn-after-read image shows
 * only its tag until it is opened.
 */
public class MessageImageHolder extends MessageContentHolder {
    /** Longest side of the shown picture in dp. */
    public static final int MAX_SIDE_DP = 160;

    public ImageView contentImage;
    public TextView videoPlayButton;
    public TextView videoDurationText;
    public TextView burnTagText;
    /** Set while a video downloads; further taps wait for it. */
    public boolean isDownloading;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.im_message_content_image;
    }

    @Override
    public final void initContentViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayButton = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
        burnTagText = rootView.findViewById(R.id.tv_burn_tag);
    }

    /** Where a video message's file is downloaded to. */
    public static String videoCachePath(V2TIMVideoElem videoElem) {
        // VideoDownloadCallback builds the finished file's path here too, so the path given to
        // VideoClickListener and the one the download is read from follow the same rule: download
        // folder plus the video's UUID.
        return TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoElem.getVideoUUID();
    }

    @Override
    public final void bindContent(MessageInfoBean msg, int position) {
        contentFrame.setBackground(null);
        sizeImage(msg);
        // These three views are hidden on every bind because rows are recycled; the image or video
        // branch turns back on only the ones it needs.
        videoPlayButton.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        burnTagText.setVisibility(View.GONE);
        contentImage.setOnLongClickListener(new HolderLongClickListener(this, position, msg, 2));
        V2TIMMessage timMessage = msg.getTimMessage();
        if (msg.getMsgType() == MessageInfoBean.MSG_TYPE_IMAGE) {
            bindImage(msg, timMessage);
        } else {
            bindVideo(msg, timMessage, position);
        }
    }

    private void sizeImage(MessageInfoBean msg) {
        int max = Utils.dpToPx(MAX_SIDE_DP);
        int width = msg.getImgWidth();
        int height = msg.getImgHeight();
        // Missing or non-positive sizes fall back to a square of the largest side.
        if (width <= 0 || height <= 0) {
            width = max;
            height = max;
        }
        // The scale never exceeds 1, so small pictures keep their size and large ones shrink to
        // fit: with max 480 px, a 1200x800 picture becomes 480x320, while a 200x100 one stays
        // 200x100.
        float scale = Math.min(1f, (float) max / Math.max(width, height));
        // Each side gets at least 1 px, so a very thin picture such as 4000x5, which scales to
        // 480x0, still gets 480x1.
        contentImage.getLayoutParams().width = Math.max(1, (int) (width * scale));
        contentImage.getLayoutParams().height = Math.max(1, (int) (height * scale));
        contentImage.requestLayout();
    }

    private void bindImage(MessageInfoBean msg, V2TIMMessage timMessage) {
        List<V2TIMImageElem.V2TIMImage> images = new ArrayList<>();
        if (timMessage != null && timMessage.getImageElem() != null) {
            images = timMessage.getImageElem().getImageList();
        }
        String shown = msg.getDataPath();
        // The local file wins when it exists; otherwise the URL of the last listed image with type
        // 1 is used, and shown stays null when none matches.
        if (!MessageInfoUtil.isFileExists(shown)) {
            shown = null;
            for (V2TIMImageElem.V2TIMImage image : images) {
                if (image.getType() == 1) {
                    shown = image.getUrl();
                }
            }
        }
        // Own burn-after-read images stay visible. A received one is flagged by the bean or by
        // BurnAfterReadUtil on the IM message, and it shows a plain colour and the tag instead of
        // the picture.
        boolean hidden = !msg.isSelf() && (msg.isBurnAfterRead() || BurnAfterReadUtil.isBurnAfterRead(timMessage));
        if (hidden) {
            contentImage.setImageResource(R.color.text_ff99);
            burnTagText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(shown)) {
            GlideEngine.loadImage(contentImage, shown, null);
        } else {
            Glide.with(contentImage).clear(contentImage);
            contentImage.setImageDrawable(null);
        }
        contentImage.setOnClickListener(new ChatActionClickListener2(msg, images, ImageUtil.getImagePath(msg)));
    }

    private void bindVideo(MessageInfoBean msg, V2TIMMessage timMessage, int position) {
        videoPlayButton.setVisibility(View.VISIBLE);
        // Without a video element the row keeps its play button but drops any tap listener left
        // from a recycled row.
        if (timMessage == null || timMessage.getVideoElem() == null) {
            contentImage.setOnClickListener(null);
            return;
        }
        V2TIMVideoElem videoElem = timMessage.getVideoElem();
        videoDurationText.setVisibility(View.VISIBLE);
        videoDurationText.setText(Utils.formatDuration(videoElem.getDuration()));
        if (!TextUtils.isEmpty(videoElem.getSnapshotPath())) {
            GlideEngine.loadImage(contentImage, videoElem.getSnapshotPath(), null);
        } else {
            Glide.with(contentImage).clear(contentImage);
            contentImage.setImageDrawable(null);
        }
        // An own video plays from its original file while that file still exists; any other video
        // uses the download cache path.
        String path = msg.isSelf() && MessageInfoUtil.isFileExists(videoElem.getVideoPath())
                ? videoElem.getVideoPath() : videoCachePath(videoElem);
        contentImage.setOnClickListener(new VideoClickListener(this, path, videoElem, position, msg));
    }

    /** Plays the message's video file (its dataUri) full screen. */
    public final void playVideo(MessageInfoBean msg) {
        Context context = itemView.getContext();
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // dataUri is the video's location; VideoDownloadCallback sets it to the cached file before
        // calling this.
        intent.putExtra("camera_video_path", msg.getDataUri());
        context.startActivity(intent);
    }
}
