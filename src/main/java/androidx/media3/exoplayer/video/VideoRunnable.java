package androidx.media3.exoplayer.video;

import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;
import com.jalrerio.yuanho.util.ToastUtils;

/**
 * The app's outlined UI step after a picked video was measured, left in this package by the
 * shrinker (media3 holds no such class). Kind 2 hands the publish screen the video's length: one
 * out of range is shown as a toast, one in range is kept for the post. The size in bytes (-1 when
 * unknown) comes along but no rule reads it.
 */
public final class VideoRunnable implements Runnable {
    public final PublishDynamicActivity activity;
    public final long sizeBytes;
    public final int durationSec;
    public final int kind;

    public VideoRunnable(PublishDynamicActivity activity, long sizeBytes, int durationSec, int kind) {
        this.activity = activity;
        this.sizeBytes = sizeBytes;
        this.durationSec = durationSec;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String error = activity.getVideoDurationError(durationSec);
        if (error != null) {
            ToastUtils.show2(error, 1);
            return;
        }
        activity.videoDuration = durationSec;
    }
}
