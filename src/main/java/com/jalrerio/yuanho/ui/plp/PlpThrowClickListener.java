/*
 * Handles every click in the bottle-throw dialog, with mode choosing the action: pick media,
 * submit, clear media, preview media, the voice controls, close, and switch tabs. Most modes do
 * nothing while dialog.busy is set, and submit sets busy itself before uploading or sending.
 * pending marks a media copy still running in PlpThrowFileTask and blocks submit. Clearing media
 * increments dismissCount, which PlpThrowPreviewTask compares against its request id so it can
 * discard a copy that finished late.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SimCardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.io.File;
import java.util.AbstractCollection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlpThrowClickListener implements View.OnClickListener {
	public final com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog;
	public final int mode;

	public PlpThrowClickListener(com.jalrerio.yuanho.ui.plp.PlpThrowDialog dialog, int mode) {
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				PlpThrowDialog dialog = this.dialog;
				// Ignored while a submit is in flight or before the dialog has a host.
				if (dialog.busy || dialog.host == null) {
					return;
				}
				// The host is cast to PlpFragmentHostAdapter, so any other host type fails here.
				PlpFragment fragment = ((PlpFragmentHostAdapter) dialog.host).fragment;
				if (fragment.mediaPickerLauncher == null) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// The wildcard type plus EXTRA_MIME_TYPES lets a single picker request offer both
				// images and videos.
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
				fragment.mediaPickerLauncher.launch(intent);
				return;
			case 1:
				dialog = this.dialog;
				AbstractCollection<Integer> selectedTagIds = dialog.selectedTagIds;
				if (dialog.busy || dialog.fragment == null || !dialog.fragment.isAdded() || dialog.host == null) {
					return;
				}
				// Repeated taps are filtered by Utils.isRecentDuplicate with 800 and the key
				// plpThrow.
				if (Utils.isRecentDuplicate(800, "plpThrow")) {
					return;
				}
				UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
				boolean isTest = PreferencesUtils.getBoolean("isTestFwq");
				boolean canCheckSim = false;
				// The SIM check applies only when isTestFwq is off, the stored user has sex 2 and
				// group 1, and recharge is enabled. For any other user it is skipped.
				if (!isTest && userBean != null && userBean.getSex() == 2 && userBean.getGroupId() == 1 && Utils.isRechargeEnabledFromStore()) {
					canCheckSim = true;
				}
				if (canCheckSim && dialog.fragment.getActivity() != null && !SimCardUtil.hasInsertedSim(dialog.fragment.getActivity())) {
					ToastUtils.showResource(R.string.label_device_exception, 0);
					return;
				}
				// A media file still copying blocks the throw, whatever the tab.
				if (dialog.pending) {
					ToastUtils.show2(dialog.fragment.getString(R.string.label_plp_throw_loading), 1);
					return;
				}
				// Mode 2 is voice. voiceState 1 means recording is in progress, and 2 means a
				// finished recording is ready to send.
				if (dialog.mode == 2) {
					if (dialog.voiceState == 1) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_plp_voice_recording), 1);
						return;
					} else if (dialog.voiceState != 2 || TextUtils.isEmpty(dialog.voicePath)) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_yy_plp_send_tip), 1);
						return;
					} else if (dialog.recordSeconds < 3 || dialog.recordSeconds > 60) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_yy_plp_send_tip2), 1);
						return;
					} else {
						File voiceFile = new File(dialog.voicePath);
						if (!voiceFile.exists()) {
							ToastUtils.show2(dialog.fragment.getString(R.string.label_im_file_not_found), 1);
							return;
						}
						// Busy is set before the upload starts, so the other modes ignore taps
						// until it is cleared elsewhere.
						dialog.setBusy(true);
						dialog.stopVoicePlayback();
						int seconds = dialog.recordSeconds;
						boolean top = dialog.binding.cbVoiceTop.isChecked();
						fragment = ((PlpFragmentHostAdapter) dialog.host).fragment;
						if (fragment.isAdded()) {
							UserPresenter presenter = fragment.userPresenter;
							if (presenter != null) {
								// remembered until the upload result arrives
								fragment.pendingUploadType = 2;
								fragment.pendingVoiceFile = voiceFile;
								fragment.pendingVoiceSeconds = seconds;
								fragment.pendingVoiceTop = top;
								presenter.uploadImage(voiceFile, "bottle_voice", "audio", PlpFragment.getUploadFileName(voiceFile), null);
							}
						}
						return;
					}
				} else {
					EditText editText;
					// Mode 1 is the theme tab and reads its own text field and top checkbox. Mode
					// 0 reads the normal ones.
					if (dialog.mode == 1) {
						editText = dialog.binding.etThemeContent;
					} else {
						editText = dialog.binding.etContent;
					}
					// A theme throw needs a loaded theme with a positive id.
					if (dialog.mode == 1 && (dialog.theme == null || dialog.theme.getId() <= 0)) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_plp_throw_theme_unavailable), 1);
						return;
					}
					String content = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(editText);
					if (TextUtils.isEmpty(content)) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_plp_ren_hint_now), 1);
						return;
					} else if (content.length() < 3) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_plp_ren_min_tip), 1);
						return;
					} else if (content.length() > 200) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_plp_ren_max_tip), 1);
						return;
					} else if (SensitiveWordsUtils.contains(content) || Utils.hasAtLeastThreeDigits(content)) {
						ToastUtils.show2(dialog.fragment.getString(R.string.label_mgc_tip), 1);
						return;
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("content", content);
							// is_top is sent as 1 or 0 from the checkbox of the current tab.
							jsonObject.put("is_top", (dialog.mode == 1 ? dialog.binding.cbThemeTop : dialog.binding.cbTop).isChecked() ? 1 : 0);
							if (dialog.mode == 1 && dialog.theme != null && dialog.theme.getId() > 0) {
								jsonObject.put("theme_id", dialog.theme.getId());
							}
							// Tags are sent only from the normal tab, as a JSON array of the
							// selected ids.
							if (dialog.mode == 0 && !selectedTagIds.isEmpty()) {
								JSONArray tagArray = new JSONArray();
								for (Integer tagId : selectedTagIds) {
									tagArray.put(tagId);
								}
								jsonObject.put("tag_id", tagArray);
							}
							// Only the normal tab can attach media; the other tabs always throw
							// text only.
							File mediaFile = dialog.mode == 0 && dialog.mediaFile != null ? dialog.mediaFile : null;
							boolean video = dialog.mode == 0 && dialog.isVideo;
							dialog.setBusy(true);
							fragment = ((PlpFragmentHostAdapter) dialog.host).fragment;
							if (fragment.isAdded() && fragment.shellPresenter != null) {
								// The fragment's extra params are merged in before either path, so
								// they also travel in pendingThrowParams.
								fragment.appendThrowParams(jsonObject);
								// With no media the bottle goes straight to requestShellSearch.
								// awaitingThrowResult and lastAction tag the reply as a throw.
								if (mediaFile == null) {
									fragment.awaitingThrowResult = true;
									fragment.lastAction = "throw";
									UmengAnalytics.trackEvent(fragment.requireContext(), "plp_throw_click", null);
									fragment.shellPresenter.requestShellSearch(jsonObject);
								} else {
									// the media is uploaded first, the bottle is thrown once the upload succeeds
									fragment.pendingUploadType = 1;
									fragment.pendingThrowParams = jsonObject;
									fragment.pendingIsVideo = video;
									fragment.userPresenter.uploadImage(mediaFile, video ? "bottle_video_cn" : "bottle_image_cn",
											video ? "video" : "image", PlpFragment.getUploadFileName(mediaFile), null);
								}
							}
						} catch (JSONException ignored) {
						}
					}
				}
				return;
			case 2:
				dialog = this.dialog;
				if (dialog.busy) {
					return;
				}
				// Incrementing dismissCount makes any copy still running in PlpThrowFileTask
				// stale, so its result is deleted on arrival. Clearing pending unblocks submit.
				dialog.dismissCount += 1;
				dialog.pending = false;
				// Deletes the cached copy made by PlpThrowFileTask before dropping the reference.
				if (dialog.mediaFile != null) {
					dialog.mediaFile.delete();
				}
				dialog.mediaFile = null;
				dialog.isVideo = false;
				if (dialog.binding != null) {
					dialog.binding.ivMedia.setImageDrawable(null);
					dialog.binding.layoutMediaPreview.setVisibility(View.GONE);
					dialog.binding.ivVideoTag.setVisibility(View.GONE);
					dialog.binding.layoutAddMedia.setVisibility(View.VISIBLE);
				}
				return;
			case 3:
				this.dialog.openMediaPreview();
				return;
			case 4:
				this.dialog.openMediaPreview();
				return;
			case 5:
				this.dialog.onVoiceClick();
				return;
			case 6:
				dialog = this.dialog;
				// Preview playback is offered only once a recording has finished.
				if (dialog.voiceState != 2 || dialog.busy) {
					return;
				}
				dialog.togglePreview();
				return;
			case 7:
				dialog = this.dialog;
				if (dialog.busy) {
					return;
				}
				// If the dialog is showing it is dismissed; otherwise release is called directly.
				if (dialog.dialog != null && dialog.dialog.isShowing()) {
					dialog.dialog.dismiss();
				} else {
					dialog.release();
				}
				return;
			case 8:
				dialog = this.dialog;
				if (dialog.busy) {
					return;
				}
				// Both paths cancel the recording; when not recording, onVoiceClick is then called
				// as well.
				if (dialog.voiceState == 1) {
					dialog.cancelVoiceRecording();
				} else {
					dialog.cancelVoiceRecording();
					dialog.onVoiceClick();
				}
				return;
			case 9:
				this.dialog.selectTab(0);
				return;
			case 10:
				this.dialog.selectTab(1);
				return;
			// Mode 11 and any higher mode select tab 2.
			default:
				this.dialog.selectTab(2);
				return;
		}
	}
}
