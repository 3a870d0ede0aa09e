/*
 * Copies an image or video picked from a content Uri into the app cache, first checking a video's
 * duration, and reports the outcome back to the dialog. The result is always posted to the
 * dialog's handler as a PlpThrowPreviewTask carrying requestCode, the copied file or null, and an
 * error string resource or 0. The copy checks for thread interruption, so the caller can cancel
 * it.
 */
package com.jalrerio.yuanho.ui.plp;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;

import java.io.IOException;

public final class PlpThrowFileTask implements Runnable {
	public final com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog;
	public final boolean isVideo;
	public final android.content.Context context;
	public final android.net.Uri uri;
	public final String extension;
	public final int requestCode;

	public PlpThrowFileTask(com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog, boolean isVideo, android.content.Context context, android.net.Uri uri, String extension, int requestCode) {
		this.dialog = dialog;
		this.isVideo = isVideo;
		this.context = context;
		this.uri = uri;
		this.extension = extension;
		this.requestCode = requestCode;
	}

	@Override
	public final void run() {
		// Stays 0 while no error has been found.
		int errorRes = 0;
		if (isVideo) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			int durationSeconds = 0;
			try {
				retriever.setDataSource(context, uri);
				String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				if (!TextUtils.isEmpty(durationText)) {
					long durationMs = Long.parseLong(durationText);
					// Durations are clamped so they land in the reject branches: 2500 ms gives 2
					// (too short), 15500 ms gives 16 (over the limit), and 9800 ms gives 9.
					// Exactly 3000 or 15000 ms passes.
					durationSeconds = durationMs < 3000L
							? 2 : (durationMs > 15000L ? 16 : (int) (durationMs / 1000L));
				}
			} catch (Exception ignored) {
			} finally {
				try {
					retriever.release();
				} catch (Exception ignored) {
				}
			}
			// Stays 0 when the duration metadata is missing or the retriever throws, and that is
			// reported as an invalid file.
			if (durationSeconds <= 0) {
				errorRes = R.string.label_im_file_invalid;
			} else if (durationSeconds < 3) {
				errorRes = R.string.label_plp_video_short;
			} else if (durationSeconds > 15) {
				errorRes = R.string.label_plp_video_limit;
			}
		}
		java.io.File outputFile = null;
		if (errorRes == 0) {
			// The current millis keep names distinct, and the extension is appended exactly as
			// given.
			outputFile = new java.io.File(context.getCacheDir(), "plp_throw_" + System.currentTimeMillis() + extension);
			try (java.io.InputStream input = context.getContentResolver().openInputStream(uri);
			     java.io.OutputStream output = new java.io.FileOutputStream(outputFile)) {
				if (input == null) {
					throw new IOException("No input stream");
				} else {
					byte[] buffer = new byte[8192];
					int read;
					// An interrupt raises an IOException, so the catch deletes the partial file.
					while ((read = input.read(buffer)) > 0) {
						if (Thread.currentThread().isInterrupted()) {
							throw new IOException("Cancelled");
						}
						output.write(buffer, 0, read);
					}
				}
			} catch (Exception e) {
				if (outputFile != null) {
					outputFile.delete();
				}
				outputFile = null;
			}
		}
		// A failed copy is reported as an invalid file.
		if (errorRes == 0 && outputFile == null) {
			errorRes = R.string.label_im_file_invalid;
		}
		// Posting even on error lets the dialog clear pending and show the message.
		dialog.handler.post(new PlpThrowPreviewTask(dialog, requestCode, outputFile, errorRes, context, isVideo));
	}
}
