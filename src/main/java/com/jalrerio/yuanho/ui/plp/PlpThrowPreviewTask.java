/*
 * Runs on the dialog's handler to apply a finished media copy from PlpThrowFileTask. A stale
 * result is discarded and its file deleted, an error shows a toast, and a success replaces the
 * dialog's media file and shows a Glide thumbnail.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;

import com.jalrerio.yuanho.util.ToastUtils;

public final class PlpThrowPreviewTask implements Runnable {
	public final com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog;
	public final int requestId;
	public final java.io.File file;
	public final int errorRes;
	public final android.content.Context context;
	public final boolean isVideo;

	public PlpThrowPreviewTask(com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog, int requestId, java.io.File file, int errorRes, android.content.Context context, boolean isVideo) {
		this.dialog = dialog;
		this.requestId = requestId;
		this.file = file;
		this.errorRes = errorRes;
		this.context = context;
		this.isVideo = isVideo;
	}

	@Override
	public final void run() {
		// A result is stale if the dialog was released or unbound, or if the media was cleared
		// after the copy began. For example, a copy started at dismissCount 4 arrives after a
		// clear has made it 5.
		if (dialog.released || dialog.binding == null || requestId != dialog.dismissCount) {
			if (file != null) {
				file.delete();
			}
			return;
		}
		// pending is cleared on both error and success, which unblocks submit.
		dialog.pending = false;
		if (errorRes != 0) {
			ToastUtils.show2(context.getString(errorRes), 1);
			return;
		}
		// The old copy is deleted before it is replaced, so the dialog holds at most one cached
		// file.
		if (dialog.mediaFile != null) {
			dialog.mediaFile.delete();
		}
		dialog.mediaFile = file;
		dialog.isVideo = isVideo;
		dialog.binding.layoutAddMedia.setVisibility(View.GONE);
		dialog.binding.layoutMediaPreview.setVisibility(View.VISIBLE);
		dialog.binding.ivVideoTag.setVisibility(isVideo ? View.VISIBLE : View.GONE);
		com.bumptech.glide.Glide.with(context).load(file).centerCrop().into(dialog.binding.ivMedia);
	}
}
