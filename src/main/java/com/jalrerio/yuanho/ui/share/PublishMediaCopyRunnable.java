package com.jalrerio.yuanho.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.util.YhLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class PublishMediaCopyRunnable implements Runnable {
    public final PublishDynamicActivity activity;
    public final ArrayList mediaPaths;
    public final Context context;
    /**
     * Set from the image adapter's editable flag. When true, a duration is read and a cover frame
     * is extracted.
     */
    public final boolean extractCover;

    public PublishMediaCopyRunnable(PublishDynamicActivity publishDynamicActivity, ArrayList arrayList, Context context, boolean extractCover) {
        this.activity = publishDynamicActivity;
        this.mediaPaths = arrayList;
        this.context = context;
        this.extractCover = extractCover;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.mediaPaths.iterator();
        int videoDurationSec = 0;
        while (it.hasNext()) {
            String path = (String) it.next();
            File file = null;
            // Empty paths, and content uris whose cache copy fails, are dropped. Plain paths
            // become Files without any existence check, so the output keeps the input order minus
            // the dropped entries.
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("content://")) {
                    String strCopyUriToCache = FileUtil.copyUriToCache(this.context, Uri.parse(path));
                    if (!TextUtils.isEmpty(strCopyUriToCache)) {
                        file = new File(strCopyUriToCache);
                    }
                } else {
                    file = new File(path);
                }
                if (file != null) {
                    arrayList.add(file);
                    // The duration is read file by file until one returns a positive value; if the
                    // first reports 0, the second is tried.
                    if (this.extractCover && videoDurationSec <= 0) {
                        videoDurationSec = PublishDynamicActivity.readVideoDurationSec(this.context, path, file);
                    }
                }
            }
        }
        int coverWidth = 0;
        int coverHeight = 0;
        File coverFile = null;
        if (this.extractCover && !arrayList.isEmpty()) {
            File file2 = (File) arrayList.get(0);
            PublishDynamicActivity.VideoCoverResult videoCoverResultExtractVideoCover = null;
            // A missing first file gives no cover, so width, height and file stay 0, 0 and null.
            if (file2 != null && file2.exists()) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                Bitmap bitmap = null;
                Bitmap bitmapDownscaleBitmap = null;
                try {
                    mediaMetadataRetriever.setDataSource(file2.getAbsolutePath());
                    // Takes the sync frame at or after time 0 (option 1 is OPTION_NEXT_SYNC).
                    bitmap = mediaMetadataRetriever.getFrameAtTime(0L, 1);
                    if (bitmap != null) {
                        bitmapDownscaleBitmap = PublishDynamicActivity.scaleDownBitmap(bitmap);
                        String strSaveCoverBitmap = PublishDynamicActivity.saveCoverJpeg(bitmapDownscaleBitmap);
                        // A cover result is kept only when the JPEG was saved and a non-empty path
                        // came back.
                        if (!TextUtils.isEmpty(strSaveCoverBitmap)) {
                            PublishDynamicActivity.VideoCoverResult videoCoverResult = new PublishDynamicActivity.VideoCoverResult();
                            videoCoverResult.coverFile = new File(strSaveCoverBitmap);
                            videoCoverResult.width = bitmapDownscaleBitmap.getWidth();
                            videoCoverResult.height = bitmapDownscaleBitmap.getHeight();
                            videoCoverResultExtractVideoCover = videoCoverResult;
                        }
                    }
                } catch (Exception e) {
                    // Any failure in reading, scaling or saving is logged and just gives no cover;
                    // the hand-off below still runs.
                    YhLog.logError("extractVideoCover: " + e.getMessage());
                } finally {
                    // the downscaled bitmap may be the frame itself, so it is only recycled when it is a separate copy
                    if (bitmapDownscaleBitmap != null && bitmapDownscaleBitmap != bitmap && !bitmapDownscaleBitmap.isRecycled()) {
                        bitmapDownscaleBitmap.recycle();
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Release errors are swallowed so the cleanup cannot stop the hand-off.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception unused) {
                    }
                }
            }
            if (videoCoverResultExtractVideoCover != null) {
                coverFile = videoCoverResultExtractVideoCover.coverFile;
                coverWidth = videoCoverResultExtractVideoCover.width;
                coverHeight = videoCoverResultExtractVideoCover.height;
            }
        }
        // Posts even when no files are left or no cover was made, so the activity gets a result
        // for this upload step.
        this.activity.runOnUiThread(new PublishPostTask(this.activity, this.extractCover, videoDurationSec, arrayList, this.context, coverWidth, coverHeight, coverFile));
    }
}
