/*
 * Runnables whose kind picks one of several unrelated jobs, with the four fields holding that
 * job's objects, cast in run(). Kinds 0 and 1 apply a DynamicRange to the renderer of a default or
 * dual surface processor and settle a future. Kind 2 flushes and releases an AudioTrack, then
 * notifies an AudioSink listener through its handler. Kind 3 sends a picked image or shows a
 * toast. Kind 4 measures a video's size and duration and posts both to the activity's UI thread.
 * Any other kind updates three selection icons.
 */
package androidx.camera.core.processing;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.utils.futures.DeferredCallRunnable;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.video.VideoRunnable;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.MessageInfoUtil;
import com.jalrerio.yuanho.tx.chat.layout.input.InputLayout;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class ProcessingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public ProcessingTask(DualSurfaceProcessor dualSurfaceProcessor, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this.kind = 1;
        Map map = Collections.EMPTY_MAP;
        this.target = dualSurfaceProcessor;
        this.arg2 = dynamicRange;
        this.arg3 = map;
        this.arg4 = completer;
    }

    /**
     * Kinds 2, 3, 4 and the default read all four objects, so passing types that do not match the
     * branch makes run() throw ClassCastException.
     */
    public ProcessingTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }

    public ProcessingTask(DefaultSurfaceProcessor defaultSurfaceProcessor, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this.kind = 0;
        Map map = Collections.EMPTY_MAP;
        this.target = defaultSurfaceProcessor;
        this.arg2 = dynamicRange;
        this.arg3 = map;
        this.arg4 = completer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.target;
                DynamicRange dynamicRange = (DynamicRange) this.arg2;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.arg4;
                try {
                    // A RuntimeException from a.e fails the future instead of leaving run();
                    // otherwise the future completes with null. Errors are not caught.
                    defaultSurfaceProcessor.a.e(dynamicRange);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            case 1:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) this.target;
                DynamicRange dynamicRange2 = (DynamicRange) this.arg2;
                CallbackToFutureAdapter.Completer completer2 = (CallbackToFutureAdapter.Completer) this.arg4;
                try {
                    // Same handling as kind 0, applied to the dual processor's renderer.
                    dualSurfaceProcessor.a.e(dynamicRange2);
                    completer2.set(null);
                } catch (RuntimeException e) {
                    completer2.setException(e);
                }
                return;
            case 2:
                AudioTrack audioTrack = (AudioTrack) this.target;
                AudioSink.Listener listener = (AudioSink.Listener) this.arg2;
                Handler handler = (Handler) this.arg3;
                AudioSink.AudioTrackConfig audioTrackConfig = (AudioSink.AudioTrackConfig) this.arg4;
                try {
                    // The return inside try still runs the finally block, so the listener is
                    // notified whether flush or release succeeds or throws.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Posting is skipped when there is no listener or when the handler's looper
                    // thread has already ended.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new DeferredCallRunnable(7, listener, audioTrackConfig));
                    }
                    // DefaultAudioSink counts the pending releases and shuts its release executor
                    // down after the last one; that count and executor are private to it
                    // (pendingReleaseCount, releaseExecutor), so they can't be kept from here.
                }
            case 3:
                InputLayout inputLayout = (InputLayout) this.target;
                String str = (String) this.arg2;
                Uri uri = (Uri) this.arg3;
                Activity activity = (Activity) this.arg4;
                int i = InputLayout.STATE;
                // When str is null or the isXzsMsg preference is true, uri is sent as an image
                // message; in any other case only the label_wg_photo toast is shown and nothing is
                // sent.
                if (str == null || PreferencesUtils.getBoolean("isXzsMsg")) {
                    inputLayout.sendMessage(MessageInfoUtil.buildImageMessage(uri));
                    return;
                } else {
                    String string = activity.getString(R.string.label_wg_photo);
                    ToastUtils.show2(string, 1);
                    return;
                }
            case 4:
                PublishDynamicActivity publishDynamicActivity = (PublishDynamicActivity) this.target;
                Context context = (Context) this.arg2;
                String str2 = (String) this.arg3;
                Uri uri2 = (Uri) this.arg4;
                // The duration is read from the path string with a null Uri, separately from the
                // size lookup below.
                int videoDuration = PublishDynamicActivity.readVideoDurationSec(context, str2, null);
                // -1 stands for an unknown size, and it is what gets reported when every lookup
                // fails.
                long j = -1;
                try {
                    if (!TextUtils.isEmpty(str2) && str2.startsWith("content://")) {
                        // A supplied uri2 is used as is; the string is parsed only when uri2 is
                        // null.
                        Uri parse = uri2 == null ? Uri.parse(str2) : uri2;
                        boolean hasLength = false;
                        try (AssetFileDescriptor openAssetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(parse, "r")) {
                            if (openAssetFileDescriptor != null) {
                                long length = openAssetFileDescriptor.getLength();
                                // A negative length, such as AssetFileDescriptor.UNKNOWN_LENGTH,
                                // leaves hasLength false.
                                if (length >= 0) {
                                    j = length;
                                    hasLength = true;
                                }
                            }
                        }
                        // Fall back to the provider's size column when the descriptor reports no length
                        if (!hasLength) {
                            // For example, a provider whose descriptor reports -1 but whose _size
                            // column holds 2048 yields j = 2048; a missing column (index -1) or a
                            // null value keeps -1.
                            try (Cursor query = context.getContentResolver().query(parse, new String[]{"_size"}, null, null, null)) {
                                if (query != null && query.moveToFirst()) {
                                    int columnIndex = query.getColumnIndex("_size");
                                    if (columnIndex >= 0 && !query.isNull(columnIndex)) {
                                        j = query.getLong(columnIndex);
                                    }
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(str2)) {
                        // Any other non-empty string is treated as a file path, and a missing file
                        // keeps -1. A null or empty path skips both branches.
                        File file = new File(str2);
                        if (file.exists()) {
                            j = file.length();
                        }
                    }
                } catch (Exception e) {
                    androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("readVideoSizeBytes: "));
                    j = -1;
                }
                // Size and duration are passed together to the activity's UI thread.
                publishDynamicActivity.runOnUiThread(new VideoRunnable(publishDynamicActivity, j, videoDuration, 2));
                return;
            default:
                ImageView imageView = (ImageView) this.target;
                int[] iArr = (int[]) this.arg2;
                ImageView imageView2 = (ImageView) this.arg3;
                ImageView imageView3 = (ImageView) this.arg4;
                // iArr[0] is read when this runs and selects one of three icons: 0 selects
                // imageView, 1 selects imageView2 and 2 selects imageView3. Any other value shows
                // all three unselected.
                imageView.setImageResource(iArr[0] == 0 ? R.mipmap.ic_yq_select : R.mipmap.ic_yq_no_select);
                imageView2.setImageResource(iArr[0] == 1 ? R.mipmap.ic_yq_select : R.mipmap.ic_yq_no_select);
                imageView3.setImageResource(iArr[0] == 2 ? R.mipmap.ic_yq_select : R.mipmap.ic_yq_no_select);
                return;
        }
    }
}
