/*
 * Receives AudioPlayer completion callbacks for the throw dialog: mode 0 handles the end of
 * playback, and any other mode handles the end of recording. token is checked against the dialog's
 * playToken or sessionId, so callbacks from an earlier playback or recording are ignored.
 */
package com.jalrerio.yuanho.ui.plp;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.util.ToastUtils;

public final class PlpThrowRecordCallback implements AudioPlayer.Callback {
	public final com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog;
	public final int mode;
	public final int token;

	public PlpThrowRecordCallback(PlpThrowDialog dialog, int token, int mode) {
		this.dialog = dialog;
		this.mode = mode;
		this.token = token;
	}

	@Override
	public final void onCompletion(Boolean valid) {
		switch (mode) {

			case 0:
				PlpThrowDialog dialog = this.dialog;
				if (dialog.released || dialog.binding == null || token != dialog.playToken) {
					return;
				}
				// Stops the progress updates before the playback state changes.
				dialog.handler.removeCallbacks(dialog.progressUpdater);
				dialog.isPlaying = false;
				// When valid is TRUE the dialog becomes paused with progress at 0; otherwise
				// progress is set to the full recordSeconds.
				dialog.isPaused = Boolean.TRUE.equals(valid);
				dialog.playSeconds = dialog.isPaused ? 0 : dialog.recordSeconds;
				dialog.refreshVoiceView();
				return;

			default:
				dialog = this.dialog;
				if (dialog.released || token != dialog.sessionId || dialog.binding == null) {
					return;
				}
				dialog.handler.removeMessages(0);
				int seconds = 0;
				// A recording counts only when the player reports TRUE and has left a non-empty
				// recordPath.
				valid = Boolean.TRUE.equals(valid) && !TextUtils.isEmpty(AudioPlayer.instance.recordPath);
				if (valid) {
					dialog.voicePath = AudioPlayer.instance.recordPath;
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try {
						retriever.setDataSource(dialog.voicePath);
						String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						// Integer division floors the length, so 2999 ms becomes 2 s and is
						// rejected. A parse or retriever failure leaves seconds at 0.
						seconds = (int) (Long.parseLong(durationStr) / 1000L);
					} catch (Exception ignored) {
					} finally {
						try {
							retriever.release();
						} catch (Exception ignored) {
						}
					}
					dialog.recordSeconds = seconds;
				}
				// An invalid result shows the record-failed message, while a bad length shows the
				// 3 to 60 second tip. Both reset the voice state.
				if (!valid || seconds < 3 || seconds > 60) {
					dialog.resetVoiceState();
					ToastUtils.show2(dialog.fragment.getString(valid ? R.string.label_yy_plp_send_tip2 : R.string.label_plp_throw_record_failed), 1);
					return;
				}
				// State 2 is what the click listener requires before it will preview or send.
				dialog.voiceState = 2;
				dialog.refreshVoiceView();
				return;
		}
	}
}
