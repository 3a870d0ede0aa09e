/*
 * Handles every click on the publish screen, with the action code chosen at construction selecting
 * one of nineteen branches (0 to 17 plus the default). Branch 0 checks the post and then starts
 * one of three submit paths: a background media copy for tab 0 with images, a voice upload for tab
 * 2, or a direct submitPost. The other branches switch tabs, pick or clear the location,
 * frequency, audio and topic, and open dialogs whose results come back through
 * PublishDynamicCallback. All branches read and write the activity's fields directly.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.PermissionUtils;
import com.jalrerio.yuanho.tx.chat.ChatActionClickListener2;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SimCardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublishDynamicClickListener implements View.OnClickListener {
    /**
     * Selects the branch that onClick runs; any code above 17 falls through to the default
     * location branch.
     */
    public final int action;
    public final PublishDynamicActivity activity;

    public PublishDynamicClickListener(PublishDynamicActivity publishDynamicActivity, int action) {
        this.action = action;
        this.activity = publishDynamicActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = PublishDynamicActivity.DEFAULT_INDEX;
                // Returns silently when the helper reports a recent duplicate for the "publish"
                // key (called with 1000), so repeated taps do not submit twice.
                if (Utils.isRecentDuplicate(1000, "publish")) {
                    return;
                }
                UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // Blocks publishing with a device-exception toast only when all of these hold: the
                // isTestFwq preference is false, a stored user has sex 2 and group id 1, recharge
                // is enabled in the store, and no SIM card is detected.
                if (!PreferencesUtils.getBoolean("isTestFwq") && userBean != null && userBean.getSex() == 2 && userBean.getGroupId() == 1 && Utils.isRechargeEnabledFromStore() && !SimCardUtil.hasInsertedSim(activity)) {
                    ToastUtils.showResource(R.string.label_device_exception, 0);
                    return;
                }
                String strL = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etContent);
                // Empty text is allowed on tab 0 at this point because that tab may carry images
                // instead; the tab-specific checks below decide.
                if (TextUtils.isEmpty(strL) && activity.currentTab != 0) {
                    ToastUtils.show2(activity.getString(R.string.input_tip), 1);
                    return;
                }
                String strTrim = activity.binding.etLink.getText().toString().trim();
                if (!TextUtils.isEmpty(strTrim) && ((!strTrim.startsWith("http://") && !strTrim.startsWith("https://")) || strTrim.length() > 500)) {
                    ToastUtils.show2(activity.getString(R.string.label_add_product_link_hint), 1);
                    return;
                }
                int currentTab = activity.currentTab;
                // Tab 1 needs a selected frequency, tab 2 a recorded voice file, and any other tab
                // either text or at least one image.
                if (currentTab == 1) {
                    if (activity.selectedFrequency == null) {
                        ToastUtils.show2(activity.getString(R.string.label_publish_frequency_empty), 1);
                        return;
                    }
                } else if (currentTab == 2) {
                    if (TextUtils.isEmpty(activity.voicePath)) {
                        ToastUtils.show2(activity.getString(R.string.label_publish_audio_empty), 1);
                        return;
                    }
                } else if (TextUtils.isEmpty(strL) && activity.imageAdapter.images.isEmpty()) {
                    ToastUtils.show2(activity.getString(R.string.label_publish_content_empty), 1);
                    return;
                }
                // Image posts are copied off the main thread, and uploadStep 1 together with the
                // cleared video fields marks a fresh media upload. The list is copied so the
                // thread does not see later adapter edits. The adapter's editable flag becomes the
                // runnable's cover-extraction switch.
                if (activity.currentTab == 0 && !activity.imageAdapter.images.isEmpty()) {
                    activity.showProgress(activity.getString(R.string.label_publish_uploading));
                    activity.uploadStep = 1;
                    activity.videoFile = null;
                    activity.coverUrl = "";
                    activity.videoWidth = 0;
                    activity.videoHeight = 0;
                    new Thread(new PublishMediaCopyRunnable(activity, new ArrayList<>(activity.imageAdapter.images), activity.getApplicationContext(), activity.imageAdapter.editable), "publish-copy-media").start();
                    return;
                }
                // Voice posts upload the single file with dir=post; uploadStep 2 records this
                // path, and AudioUploadCallback receives the result.
                if (activity.currentTab == 2 && !TextUtils.isEmpty(activity.voicePath)) {
                    activity.showProgress(activity.getString(R.string.label_publish_uploading));
                    activity.uploadStep = 2;
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new File(activity.voicePath));
                    HashMap map = new HashMap();
                    map.put("dir", "post");
                    activity.userPresenter.uploadFiles(arrayList, map, activity.new AudioUploadCallback());
                    return;
                }
                // The remaining cases, text-only tab 0 and tab 1 with a frequency, submit at once
                // with no uploaded media.
                activity.showProgress(activity.getString(R.string.label_publish_publishing));
                activity.submitPost(0, null, null);
                return;
            case 1:
                int i3 = PublishDynamicActivity.DEFAULT_INDEX;
                // Sets the second sample location, shows it and collapses the options; the default
                // branch does the same with the first sample.
                activity.locationName = activity.getString(R.string.label_publish_location_sample2);
                activity.binding.tvLocation.setText(activity.locationName);
                activity.binding.tvLocation.setVisibility(0);
                activity.binding.layoutLocationOptions.setVisibility(8);
                return;
            case 2:
                // Keeps the dialog on the activity. The chosen value goes to the callback's
                // non-zero branch, which parses it into visibleType.
                activity.dialog = DialogUtils.showPublishVisibilityDialog(activity, activity.visibleType, new PublishDynamicCallback(activity, 2));
                return;
            case 3:
                int i4 = PublishDynamicActivity.DEFAULT_INDEX;
                // Cases 3 to 5 select tabs 0, 1 and 2 in turn.
                activity.selectTab(0);
                return;
            case 4:
                int i5 = PublishDynamicActivity.DEFAULT_INDEX;
                activity.selectTab(1);
                return;
            case 5:
                int i6 = PublishDynamicActivity.DEFAULT_INDEX;
                activity.selectTab(2);
                return;
            case 6:
                this.activity.binding.etContent.setText("");
                return;
            case 7:
                // When frequencies are loaded, opens the picker with the full list and the
                // position of the current selection. PublishDynamicCallback.onActivityResult reads
                // the same "selected_index" key back.
                ArrayList frequencyList = activity.frequencyList;
                if (frequencyList != null && !frequencyList.isEmpty()) {
                    Intent intent = new Intent(activity, (Class<?>) FrequencyPickerActivity.class);
                    intent.putExtra("frequency_list", activity.frequencyList);
                    // position of the currently selected frequency in the list, -1 if none
                    int selectedIndex = -1;
                    // Matches by id, not by object identity. For example, a selection whose id
                    // equals the third entry's id gives 2, while no match or a null id leaves -1.
                    if (activity.selectedFrequency != null && activity.selectedFrequency.getId() != null) {
                        int frequencyIndex = 0;
                        while (true) {
                            if (frequencyIndex >= activity.frequencyList.size()) {
                                break;
                            }
                            FrequencyBean frequencyBean = activity.frequencyList.get(frequencyIndex);
                            if (frequencyBean.getId() == null || !frequencyBean.getId().equals(activity.selectedFrequency.getId())) {
                                frequencyIndex++;
                            } else {
                                selectedIndex = frequencyIndex;
                                break;
                            }
                        }
                    }
                    intent.putExtra("selected_index", selectedIndex);
                    activity.activityResultLauncher.launch(intent);
                } else {
                    // With no frequencies, shows the empty toast and requests page 1 of the list.
                    // If building the request fails, the error is reported and no request is sent.
                    ToastUtils.show2(activity.getString(R.string.label_publish_frequency_empty), 1);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("page", 1);
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    activity.frequencyPresenter.getFrequencyList(jSONObject);
                }
                return;
            case 8:
                int i9 = PublishDynamicActivity.DEFAULT_INDEX;
                // Clearing the selection swaps the frequency card back to the add button.
                activity.selectedFrequency = null;
                activity.binding.layoutAddFrequency.setVisibility(0);
                activity.binding.layoutFrequency.setVisibility(8);
                return;
            case 9:
                if (activity.selectedFrequency != null) {
                    // Cases 9 and 10 open the same preview and do nothing when no frequency is
                    // selected.
                    FrequencyPreviewDialog.show(activity, FrequencyPreviewDialog.PreviewData.from(activity.selectedFrequency));
                    return;
                }
                return;
            case 10:
                if (activity.selectedFrequency != null) {
                    FrequencyPreviewDialog.show(activity, FrequencyPreviewDialog.PreviewData.from(activity.selectedFrequency));
                    return;
                }
                return;
            case 11:
                int i10 = PublishDynamicActivity.DEFAULT_INDEX;
                // The recording dialog opens only when the permission check returns true;
                // otherwise this click does nothing more.
                if (PermissionUtils.checkAndRequestPermission(activity, "android.permission.RECORD_AUDIO")) {
                    activity.showVoiceRecordDialog();
                    return;
                }
                return;
            case 12:
                int i11 = PublishDynamicActivity.DEFAULT_INDEX;
                activity.finish();
                return;
            case 13:
                if (TextUtils.isEmpty(activity.voicePath)) {
                    return;
                }
                // Stops only when both the flag and the player say audio is playing, so a stale
                // flag makes the tap start playback again. The action-3 callback releases the
                // audio once playback completes.
                if (activity.audioPlaying && AudioPlayer.instance.isPlaying()) {
                    activity.releaseAudio();
                    return;
                } else {
                    activity.audioPlaying = true;
                    activity.updatePlayButton(true);
                    AudioPlayer.instance.play(activity.voicePath, new PublishDynamicCallback(activity, 3));
                    return;
                }
            case 14:
                int i12 = PublishDynamicActivity.DEFAULT_INDEX;
                // Deletes the recorded clip: playback is released before the path is cleared, and
                // the add button comes back only on tab 2.
                activity.releaseAudio();
                activity.voicePath = null;
                activity.voiceDuration = 0;
                activity.binding.tvAddAudio.setText(activity.getString(R.string.label_publish_add_audio));
                activity.binding.layoutAddAudio.setVisibility(activity.currentTab != 2 ? 8 : 0);
                activity.binding.layoutAudio.setVisibility(8);
                return;
            case 15:
                int i13 = PublishDynamicActivity.DEFAULT_INDEX;
                // Refuses to open the dialog once the current topic type already has 3 topics.
                if (activity.countTopics(activity.currentTopicType()) >= 3) {
                    ToastUtils.show2(activity.getString(R.string.label_publish_topic_max), 1);
                    return;
                }
                PublishDynamicCallback publishDynamicCallback = new PublishDynamicCallback(activity, 0);
                Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_publish_topic);
                DialogUtils.applyBottomSheetStyle(dialog, 0.6f);
                EditText editText = (EditText) dialog.findViewById(R.id.etTopic);
                // Caps the topic at 7 characters in a Chinese locale and 20 in any other.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.isChineseLocale() ? 7 : 20)});
                if (!TextUtils.isEmpty("")) {
                    editText.setText("");
                    editText.setSelection(0);
                }
                dialog.findViewById(R.id.ivClose).setOnClickListener(new DismissDialogListener(dialog, 3));
                // The submit button is wired to ChatActionClickListener2 together with the edit
                // text, the dialog and the action-0 topic callback.
                dialog.findViewById(R.id.tvSubmit).setOnClickListener(new ChatActionClickListener2(editText, 6, dialog, publishDynamicCallback));
                dialog.setCancelable(true);
                // Skips showing the dialog when the activity is finishing, so no dialog is
                // attached to a closing screen.
                if (activity.isFinishing()) {
                    return;
                }
                dialog.show();
                return;
            case 16:
                int i14 = PublishDynamicActivity.DEFAULT_INDEX;
                ToastUtils.show2(activity.getString(R.string.label_dynamic_publish_coming), 1);
                return;
            case 17:
                // Toggles the options: visible (0) becomes gone (8), and any other state becomes
                // visible.
                boolean optionsVisible = activity.binding.layoutLocationOptions.getVisibility() == 0;
                activity.binding.layoutLocationOptions.setVisibility(!optionsVisible ? 0 : 8);
                return;
            default:
                int i15 = PublishDynamicActivity.DEFAULT_INDEX;
                activity.locationName = activity.getString(R.string.label_publish_location_sample1);
                activity.binding.tvLocation.setText(activity.locationName);
                activity.binding.tvLocation.setVisibility(0);
                activity.binding.layoutLocationOptions.setVisibility(8);
                return;
        }
    }
}
