package com.jalrerio.yuanho.ui.share;

import android.content.Context;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the publish checks, then starts the first upload. Every rejection sets uploadStep to 0,
 * dismisses the progress dialog and shows a toast, so the screen can publish again.
 */
public final class PublishPostTask implements Runnable {
    public final PublishDynamicActivity activity; public final int duration; public final ArrayList files;
    public final int height; public final int width; public final Context context; public final File coverFile;
    public final boolean isVideo;
    public PublishPostTask(PublishDynamicActivity publishDynamicActivity, boolean video, int videoDuration, ArrayList arrayList, Context context, int w, int h, File file) { activity = publishDynamicActivity; isVideo=video; duration=videoDuration; files=arrayList; this.context=context; width=w; height=h; coverFile=file; }
    /**
     * Stops here if the activity is finishing or destroyed, so no toast or upload is started for a
     * closed screen.
     */
    @Override public final void run() { PublishDynamicActivity host = activity; if (host.isFinishing() || host.isDestroyed()) return;
        boolean video = isVideo; int length = duration; if (video && length > 0) host.videoDuration = length;
        ArrayList arrayList = files;
        if (arrayList.isEmpty()) { host.uploadStep = 0; host.dismissProgress(); ToastUtils.show2(host.getString(R.string.label_publish_content_empty), 1); return; }
        if (video) { File file = (File) arrayList.get(0); if (file != null && !PublishDynamicActivity.isMp4Video(context, file.getAbsolutePath(), null)) { host.uploadStep = 0; host.dismissProgress(); ToastUtils.show2(host.getString(R.string.label_publish_video_format), 1); return; } }
        // When this task carries no positive duration, the duration already stored on the activity
        // is checked instead.
        if (video) { String dur = host.getVideoDurationError(length > 0 ? length : host.videoDuration); if (dur != null) { host.uploadStep = 0; host.dismissProgress(); ToastUtils.show2(dur, 1); return; } }
        // Reject any video larger than 300 MB
        if (video) { for (Object item : arrayList) { File f = (File) item; if (f != null && f.exists() && f.length() > 314572800L) { host.uploadStep = 0; host.dismissProgress(); ToastUtils.show2(host.getString(R.string.label_publish_video_too_large, 300), 1); return; } } }
        HashMap params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.singleEntryMap("dir", "post");
        if (video) {
            host.videoFile = (File) arrayList.get(0); host.videoWidth = width; host.videoHeight = height;
            File file = coverFile;
            // With an existing cover file, the cover goes up first as step 3. Without one, the
            // video itself is uploaded as step 1. The image path leaves uploadStep unchanged.
            if (file != null && file.exists()) { host.uploadStep = 3; ArrayList arr = new ArrayList(); arr.add(file); host.userPresenter.uploadFiles(arr, params, new PublishUploadProgressListener(host)); }
            else { host.uploadStep = 1; host.userPresenter.uploadImage(host.videoFile, "post", "video", ".mp4", new PublishUploadProgressListener(host)); }
        } else host.userPresenter.uploadFiles(arrayList, params, new PublishUploadProgressListener(host));
    }
}
