/*
 * Runnable that validates the media chosen for a new post and starts its upload through the
 * activity's presenter. It does nothing once the activity is finishing or destroyed. Each failed
 * check resets uploadStep to 0, dismisses progress and shows a toast. The checks are: an empty
 * file list, a non-MP4 video, a duration error from the activity, or a file over 300 MB. Every
 * upload reports to a new PublishUploadProgressListener.
 */
package com.jalrerio.yuanho.ui.share;

import android.content.Context;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class PublishPostTask implements Runnable {
    public final PublishDynamicActivity activity; public final int duration; public final ArrayList files;
    public final int height; public final int width; public final Context context; public final File coverFile;
    public final boolean isVideo;
    public PublishPostTask(PublishDynamicActivity publishDynamicActivity, boolean video, int videoDuration, ArrayList arrayList, Context context, int w, int h, File file) { activity = publishDynamicActivity; isVideo=video; duration=videoDuration; files=arrayList; this.context=context; width=w; height=h; coverFile=file; }
    @Override public final void run() { if (activity.isFinishing() || activity.isDestroyed()) return;
        // Only a positive duration replaces the one already stored on the activity.
        if (isVideo && duration > 0) activity.videoDuration = duration;
        if (files.isEmpty()) { activity.uploadStep = 0; activity.dismissProgress(); ToastUtils.show2(activity.getString(R.string.label_publish_content_empty), 1); return; }
        if (isVideo) { File file = (File) files.get(0); if (file != null && !PublishDynamicActivity.isMp4Video(context, file.getAbsolutePath(), null)) { activity.uploadStep = 0; activity.dismissProgress(); ToastUtils.show2(activity.getString(R.string.label_publish_video_format), 1); return; } }
        // A positive duration passed in is checked. Otherwise the stored value is used, so a
        // duration of 0 falls back to activity.videoDuration.
        if (isVideo) { String dur = activity.getVideoDurationError(duration > 0 ? duration : activity.videoDuration); if (dur != null) { activity.uploadStep = 0; activity.dismissProgress(); ToastUtils.show2(dur, 1); return; } }
        // Reject any video larger than 300 MB
        if (isVideo) { for (Object item : files) { File f = (File) item; if (f != null && f.exists() && f.length() > 314572800L) { activity.uploadStep = 0; activity.dismissProgress(); ToastUtils.show2(activity.getString(R.string.label_publish_video_too_large, 300), 1); return; } } }
        // The single "dir" = "post" map is the parameter set for both uploadFiles calls below.
        HashMap params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.singleEntryMap("dir", "post");
        if (isVideo) {
            // The first file, width and height are stored on the activity before either upload
            // begins.
            activity.videoFile = (File) files.get(0); activity.videoWidth = width; activity.videoHeight = height;
            // With an existing cover file, the cover uploads first and uploadStep becomes 3.
            // Otherwise the video itself uploads with step 1, while an image post uploads the
            // whole list.
            if (coverFile != null && coverFile.exists()) { activity.uploadStep = 3; ArrayList arr = new ArrayList(); arr.add(coverFile); activity.userPresenter.uploadFiles(arr, params, new PublishUploadProgressListener(activity)); }
            else { activity.uploadStep = 1; activity.userPresenter.uploadImage(activity.videoFile, "post", "video", ".mp4", new PublishUploadProgressListener(activity)); }
        } else activity.userPresenter.uploadFiles(files, params, new PublishUploadProgressListener(activity));
    }
}
