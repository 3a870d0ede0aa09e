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

/**
 * One click handler shared by the publish screen's buttons. The action number given at
 * construction picks the branch in onClick, so each view must be wired with the number of its own
 * button.
 */
public final class PublishDynamicClickListener implements View.OnClickListener {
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
                PublishDynamicActivity publishDynamicActivity = this.activity;
                int i = PublishDynamicActivity.DEFAULT_INDEX;
                // Returns at once when isRecentDuplicate reports another "publish" hit inside its
                // 1000 window, so a double tap cannot start two uploads.
                if (Utils.isRecentDuplicate(1000, "publish")) {
                    return;
                }
                UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                // Blocks publishing for a stored user with sex 2 and group id 1 when recharge is
                // enabled and no SIM is found. The "isTestFwq" preference skips this check, and so
                // does a missing stored user.
                if (!PreferencesUtils.getBoolean("isTestFwq") && userBean != null && userBean.getSex() == 2 && userBean.getGroupId() == 1 && Utils.isRechargeEnabledFromStore() && !SimCardUtil.hasInsertedSim(publishDynamicActivity)) {
                    ToastUtils.showResource(R.string.label_device_exception, 0);
                    return;
                }
                String strL = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(publishDynamicActivity.binding.etContent);
                if (TextUtils.isEmpty(strL) && publishDynamicActivity.currentTab != 0) {
                    ToastUtils.show2(publishDynamicActivity.getString(R.string.input_tip), 1);
                    return;
                }
                String strTrim = publishDynamicActivity.binding.etLink.getText().toString().trim();
                if (!TextUtils.isEmpty(strTrim) && ((!strTrim.startsWith("http://") && !strTrim.startsWith("https://")) || strTrim.length() > 500)) {
                    ToastUtils.show2(publishDynamicActivity.getString(R.string.label_add_product_link_hint), 1);
                    return;
                }
                // Each tab needs its own attachment before anything is uploaded: tab 1 needs a
                // selected frequency, tab 2 a recorded voice file, and tab 0 text or images.
                int currentTab = publishDynamicActivity.currentTab;
                if (currentTab == 1) {
                    if (publishDynamicActivity.selectedFrequency == null) {
                        ToastUtils.show2(publishDynamicActivity.getString(R.string.label_publish_frequency_empty), 1);
                        return;
                    }
                } else if (currentTab == 2) {
                    if (TextUtils.isEmpty(publishDynamicActivity.voicePath)) {
                        ToastUtils.show2(publishDynamicActivity.getString(R.string.label_publish_audio_empty), 1);
                        return;
                    }
                } else if (TextUtils.isEmpty(strL) && publishDynamicActivity.imageAdapter.images.isEmpty()) {
                    ToastUtils.show2(publishDynamicActivity.getString(R.string.label_publish_content_empty), 1);
                    return;
                }
                // Media on tab 0 goes through a background copy first. The video fields are
                // cleared so that a cover or size from an earlier attempt cannot reach this post.
                if (publishDynamicActivity.currentTab == 0 && !publishDynamicActivity.imageAdapter.images.isEmpty()) {
                    publishDynamicActivity.showProgress(publishDynamicActivity.getString(R.string.label_publish_uploading));
                    publishDynamicActivity.uploadStep = 1;
                    publishDynamicActivity.videoFile = null;
                    publishDynamicActivity.coverUrl = "";
                    publishDynamicActivity.videoWidth = 0;
                    publishDynamicActivity.videoHeight = 0;
                    // A snapshot of the image list is handed over, so later edits in the adapter
                    // do not change what the thread iterates. The adapter's editable flag becomes
                    // the task's extractCover flag.
                    new Thread(new PublishMediaCopyRunnable(publishDynamicActivity, new ArrayList<>(publishDynamicActivity.imageAdapter.images), publishDynamicActivity.getApplicationContext(), publishDynamicActivity.imageAdapter.editable), "publish-copy-media").start();
                    return;
                }
                // A voice post uploads the recording under the "post" directory, and
                // AudioUploadCallback continues the publish once the file is stored.
                if (publishDynamicActivity.currentTab == 2 && !TextUtils.isEmpty(publishDynamicActivity.voicePath)) {
                    publishDynamicActivity.showProgress(publishDynamicActivity.getString(R.string.label_publish_uploading));
                    publishDynamicActivity.uploadStep = 2;
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new File(publishDynamicActivity.voicePath));
                    HashMap map = new HashMap();
                    map.put("dir", "post");
                    publishDynamicActivity.userPresenter.uploadFiles(arrayList, map, publishDynamicActivity.new AudioUploadCallback());
                    return;
                }
                // Text-only posts skip uploading and submit directly with no media.
                publishDynamicActivity.showProgress(publishDynamicActivity.getString(R.string.label_publish_publishing));
                publishDynamicActivity.submitPost(0, null, null);
                return;
            case 1:
                PublishDynamicActivity publishDynamicActivity2 = this.activity;
                int i3 = PublishDynamicActivity.DEFAULT_INDEX;
                // Picking a location option shows it and closes the option list. The default
                // branch does the same with the other sample.
                publishDynamicActivity2.locationName = publishDynamicActivity2.getString(R.string.label_publish_location_sample2);
                publishDynamicActivity2.binding.tvLocation.setText(publishDynamicActivity2.locationName);
                publishDynamicActivity2.binding.tvLocation.setVisibility(0);
                publishDynamicActivity2.binding.layoutLocationOptions.setVisibility(8);
                return;
            case 2:
                PublishDynamicActivity publishDynamicActivity3 = this.activity;
                // The dialog is kept on the activity. Its callback, action 2, parses the chosen
                // value as the new visibleType.
                publishDynamicActivity3.dialog = DialogUtils.showPublishVisibilityDialog(publishDynamicActivity3, publishDynamicActivity3.visibleType, new PublishDynamicCallback(publishDynamicActivity3, 2));
                return;
            case 3:
                PublishDynamicActivity publishDynamicActivity4 = this.activity;
                int i4 = PublishDynamicActivity.DEFAULT_INDEX;
                publishDynamicActivity4.selectTab(0);
                return;
            case 4:
                PublishDynamicActivity publishDynamicActivity5 = this.activity;
                int i5 = PublishDynamicActivity.DEFAULT_INDEX;
                publishDynamicActivity5.selectTab(1);
                return;
            case 5:
                PublishDynamicActivity publishDynamicActivity6 = this.activity;
                int i6 = PublishDynamicActivity.DEFAULT_INDEX;
                publishDynamicActivity6.selectTab(2);
                return;
            case 6:
                this.activity.binding.etContent.setText("");
                return;
            case 7:
                PublishDynamicActivity publishDynamicActivity7 = this.activity;
                ArrayList frequencyList = publishDynamicActivity7.frequencyList;
                if (frequencyList != null && !frequencyList.isEmpty()) {
                    Intent intent = new Intent(publishDynamicActivity7, (Class<?>) FrequencyPickerActivity.class);
                    intent.putExtra("frequency_list", publishDynamicActivity7.frequencyList);
                    // position of the currently selected frequency in the list, -1 if none
                    int selectedIndex = -1;
                    // The index stays -1 when there is no selection or the selection has no id.
                    // List items with a null id never match.
                    if (publishDynamicActivity7.selectedFrequency != null && publishDynamicActivity7.selectedFrequency.getId() != null) {
                        int frequencyIndex = 0;
                        while (true) {
                            if (frequencyIndex >= publishDynamicActivity7.frequencyList.size()) {
                                break;
                            }
                            FrequencyBean frequencyBean = publishDynamicActivity7.frequencyList.get(frequencyIndex);
                            if (frequencyBean.getId() == null || !frequencyBean.getId().equals(publishDynamicActivity7.selectedFrequency.getId())) {
                                frequencyIndex++;
                            } else {
                                selectedIndex = frequencyIndex;
                                break;
                            }
                        }
                    }
                    intent.putExtra("selected_index", selectedIndex);
                    publishDynamicActivity7.activityResultLauncher.launch(intent);
                } else {
                    // With no frequencies loaded, the user is told so and page 1 is requested
                    // instead of opening the picker.
                    ToastUtils.show2(publishDynamicActivity7.getString(R.string.label_publish_frequency_empty), 1);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("page", 1);
                    } catch (JSONException e) {
                        // If building the request fails, no request is sent.
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                    publishDynamicActivity7.frequencyPresenter.getFrequencyList(jSONObject);
                }
                return;
            case 8:
                PublishDynamicActivity publishDynamicActivity8 = this.activity;
                int i9 = PublishDynamicActivity.DEFAULT_INDEX;
                // Removing the frequency brings back the add row in place of the frequency card.
                publishDynamicActivity8.selectedFrequency = null;
                publishDynamicActivity8.binding.layoutAddFrequency.setVisibility(0);
                publishDynamicActivity8.binding.layoutFrequency.setVisibility(8);
                return;
            case 9:
                PublishDynamicActivity publishDynamicActivity9 = this.activity;
                if (publishDynamicActivity9.selectedFrequency != null) {
                    FrequencyPreviewDialog.show(publishDynamicActivity9, FrequencyPreviewDialog.PreviewData.from(publishDynamicActivity9.selectedFrequency));
                    return;
                }
                return;
            case 10:
                PublishDynamicActivity publishDynamicActivity10 = this.activity;
                if (publishDynamicActivity10.selectedFrequency != null) {
                    FrequencyPreviewDialog.show(publishDynamicActivity10, FrequencyPreviewDialog.PreviewData.from(publishDynamicActivity10.selectedFrequency));
                    return;
                }
                return;
            case 11:
                PublishDynamicActivity publishDynamicActivity11 = this.activity;
                int i10 = PublishDynamicActivity.DEFAULT_INDEX;
                // The recorder opens only when the permission check returns true; otherwise this
                // tap ends after the request.
                if (PermissionUtils.checkAndRequestPermission(publishDynamicActivity11, "android.permission.RECORD_AUDIO")) {
                    publishDynamicActivity11.showVoiceRecordDialog();
                    return;
                }
                return;
            case 12:
                PublishDynamicActivity publishDynamicActivity12 = this.activity;
                int i11 = PublishDynamicActivity.DEFAULT_INDEX;
                publishDynamicActivity12.finish();
                return;
            case 13:
                PublishDynamicActivity publishDynamicActivity13 = this.activity;
                if (TextUtils.isEmpty(publishDynamicActivity13.voicePath)) {
                    return;
                }
                // Playback stops only when both the flag and the player report playing. If either
                // disagrees, playback starts again from voicePath, and callback action 3 releases
                // audio when it ends.
                if (publishDynamicActivity13.audioPlaying && AudioPlayer.instance.isPlaying()) {
                    publishDynamicActivity13.releaseAudio();
                    return;
                } else {
                    publishDynamicActivity13.audioPlaying = true;
                    publishDynamicActivity13.updatePlayButton(true);
                    AudioPlayer.instance.play(publishDynamicActivity13.voicePath, new PublishDynamicCallback(publishDynamicActivity13, 3));
                    return;
                }
            case 14:
                PublishDynamicActivity publishDynamicActivity14 = this.activity;
                int i12 = PublishDynamicActivity.DEFAULT_INDEX;
                // Playback is released before the path is cleared. The add-audio row is shown
                // again only while tab 2 is current.
                publishDynamicActivity14.releaseAudio();
                publishDynamicActivity14.voicePath = null;
                publishDynamicActivity14.voiceDuration = 0;
                publishDynamicActivity14.binding.tvAddAudio.setText(publishDynamicActivity14.getString(R.string.label_publish_add_audio));
                publishDynamicActivity14.binding.layoutAddAudio.setVisibility(publishDynamicActivity14.currentTab != 2 ? 8 : 0);
                publishDynamicActivity14.binding.layoutAudio.setVisibility(8);
                return;
            case 15:
                PublishDynamicActivity publishDynamicActivity15 = this.activity;
                int i13 = PublishDynamicActivity.DEFAULT_INDEX;
                // At most 3 topics are allowed per current topic type, and at the limit the dialog
                // is not opened.
                if (publishDynamicActivity15.countTopics(publishDynamicActivity15.currentTopicType()) >= 3) {
                    ToastUtils.show2(publishDynamicActivity15.getString(R.string.label_publish_topic_max), 1);
                    return;
                }
                PublishDynamicCallback publishDynamicCallback = new PublishDynamicCallback(publishDynamicActivity15, 0);
                Dialog dialog = new Dialog(publishDynamicActivity15, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_publish_topic);
                DialogUtils.applyBottomSheetStyle(dialog, 0.6f);
                EditText editText = (EditText) dialog.findViewById(R.id.etTopic);
                // Topic names are capped at 7 characters in a Chinese locale and at 20 otherwise.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.isChineseLocale() ? 7 : 20)});
                if (!TextUtils.isEmpty("")) {
                    editText.setText("");
                    editText.setSelection(0);
                }
                dialog.findViewById(R.id.ivClose).setOnClickListener(new DismissDialogListener(dialog, 3));
                // Submit hands the text to PublishDynamicCallback action 0, which validates it and
                // then selects or creates the topic.
                dialog.findViewById(R.id.tvSubmit).setOnClickListener(new ChatActionClickListener2(editText, 6, dialog, publishDynamicCallback));
                dialog.setCancelable(true);
                // No dialog is shown while the activity is finishing, since showing one on a
                // closing window can fail.
                if (publishDynamicActivity15.isFinishing()) {
                    return;
                }
                dialog.show();
                return;
            case 16:
                PublishDynamicActivity publishDynamicActivity16 = this.activity;
                int i14 = PublishDynamicActivity.DEFAULT_INDEX;
                ToastUtils.show2(publishDynamicActivity16.getString(R.string.label_dynamic_publish_coming), 1);
                return;
            case 17:
                PublishDynamicActivity publishDynamicActivity17 = this.activity;
                // Toggles the location options between VISIBLE (0) and GONE (8).
                boolean optionsVisible = publishDynamicActivity17.binding.layoutLocationOptions.getVisibility() == 0;
                publishDynamicActivity17.binding.layoutLocationOptions.setVisibility(!optionsVisible ? 0 : 8);
                return;
            default:
                PublishDynamicActivity publishDynamicActivity18 = this.activity;
                int i15 = PublishDynamicActivity.DEFAULT_INDEX;
                publishDynamicActivity18.locationName = publishDynamicActivity18.getString(R.string.label_publish_location_sample1);
                publishDynamicActivity18.binding.tvLocation.setText(publishDynamicActivity18.locationName);
                publishDynamicActivity18.binding.tvLocation.setVisibility(0);
                publishDynamicActivity18.binding.layoutLocationOptions.setVisibility(8);
                return;
        }
    }
}
