/*
 * Extracts one frame of a local or remote video off the main thread and hands it to the preview
 * helper. It sends the bitmap by posting a kind 0 PlpPayOrPreviewTask to helper.handler, which
 * applies it on that handler's thread. Failures are only logged, and the retriever is released in
 * every case.
 */
package com.jalrerio.yuanho.ui.plp;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.jalrerio.yuanho.ui.home.alarm.AlarmWindowUtils;
import com.jalrerio.yuanho.util.YhLog;

import java.util.Collections;

public final class PlpVideoCoverTask implements Runnable {
	public final com.jalrerio.yuanho.ui.plp.PlpVideoPreviewHelper helper;
	public final String path;
	public final android.content.Context context;
	public final int size;

	public PlpVideoCoverTask(com.jalrerio.yuanho.ui.plp.PlpVideoPreviewHelper helper, String path, android.content.Context context, int size) {
		this.helper = helper;
		this.path = path;
		this.context = context;
		this.size = size;
	}

	@Override
	public final void run() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// http and https paths are opened as URLs with no extra headers; any other path is
			// parsed as a Uri and opened through the context.
			if (path.startsWith("http://") || path.startsWith("https://")) {
				retriever.setDataSource(path, Collections.emptyMap());
			} else {
				retriever.setDataSource(context, android.net.Uri.parse(path));
			}
			// On API 27 and later AlarmWindowUtils.getScaledFrame asks for a size by size frame;
			// earlier versions take the sync frame nearest time 0.
			Bitmap bitmap = android.os.Build.VERSION.SDK_INT >= 27
					? AlarmWindowUtils.getScaledFrame(retriever, size, size)
					: retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			// The frame is dropped if the helper was destroyed or this thread was interrupted
			// meanwhile.
			if (bitmap != null && !helper.destroyed && !Thread.currentThread().isInterrupted()) {
				helper.handler.post(new com.jalrerio.yuanho.ui.plp.PlpPayOrPreviewTask(0, helper, bitmap));
			}
		} catch (Exception e) {
			// Only the exception's class name is logged.
			YhLog.logErrorWithTag("PlpVideoPreview", "cover failed: " + e.getClass().getSimpleName());
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}
}
