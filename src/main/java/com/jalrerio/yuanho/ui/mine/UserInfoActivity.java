/*
 * Shows the signed-in user's profile, starting from the UserBean cached in PreferencesUtils, and
 * sends edits through UserPresenter, which reports back through requestSuccess and requestFail.
 * requestSuccess picks its work by the result's function name and rebinds the views or starts the
 * next request. Changing the avatar takes three steps: onActivityResult decodes and saves the
 * picked image, uploadAvatarFile uploads the file, and the "multiFileUpload" result passes the
 * returned URL to uploadAvatarUrl. A "getMbtiTypes" result fills the list that showMbtiPicker
 * builds its wheels from. Voice playback state is shared with the voice card binding and is reset
 * on pause and destroy.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityUserInfoBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.MbtiTypeBean;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.BitmapUtils;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MbtiConfirmListener;
import com.jalrerio.yuanho.util.MbtiFormatter;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.WheelNumberPicker;
import com.jalrerio.yuanho.util.ZodiacUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements IBaseView {
    public static final int DEFAULT_STATE = 0;

    public ActivityUserInfoBinding binding;
    public UserPresenter presenter;
    public Dialog dialog;
    /**
     * Set to an empty string each time a new bitmap is picked in onActivityResult.
     */
    public String pendingImagePath;
    /**
     * Saved copy of the last picked bitmap; uploadAvatarFile does nothing while this is null.
     */
    public File avatarFile;
    /**
     * Profile being shown. It is reloaded from preferences in init and onResume and replaced by a
     * valid getUserInfo result. It is null when nothing is cached, and bindUserInfo then draws
     * nothing.
     */
    public UserBean userBean;
    /**
     * Cleared when MBTI types arrive and on every request failure.
     */
    public boolean requestPending;
    /**
     * Birth date parts, defaulting to 2000-01-01. They keep their last parsed values between
     * binds, so an unparsable birthday shows whatever was parsed before.
     */
    public int birthYear = 2000;
    public int birthMonth = 1;
    public int birthDay = 1;

    /**
     * Replaced only when a getAvatars result carries a non-null list; otherwise the old entries
     * stay.
     */
    public final ArrayList<Object> avatarList = new ArrayList<>();
    /**
     * Unfiltered MBTI types from the last getMbtiTypes result; showMbtiPicker filters and sorts a
     * copy.
     */
    public final ArrayList<MbtiTypeBean> mbtiTypeList = new ArrayList<>();
    /**
     * Chooses the pause or play icon in bindVoiceCard; resetVoicePlayback clears it.
     */
    public boolean voicePlaying;
    /**
     * Last status passed to updateRealNameStatus.
     */
    public int realNameStatus = 0;

    @Override
    public final void initView() {
        // Every other method reads views through this binding, so it has to be inflated before
        // they run.
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);
        // May be null when no profile is cached; bindUserInfo and the status call below handle
        // that.
        userBean = PreferencesUtils.getObject(UserBean.class);

        bindUserInfo();

        presenter.fetchProvinces();
        presenter.fetchFavorites();

        binding.ivBack.setOnClickListener(new UserInfoClickListener(this, 5));
        binding.rlHead.setOnClickListener(new UserInfoClickListener(this, 11));
        binding.ivEditHead.setOnClickListener(new UserInfoClickListener(this, 12));
        binding.ivCopyId.setOnClickListener(new UserInfoClickListener(this, 13));
        binding.llUserId.setOnClickListener(new UserInfoClickListener(this, 14));
        binding.rowNickname.setOnClickListener(new UserInfoClickListener(this, 15));
        binding.rowBirthday.setOnClickListener(new UserInfoClickListener(this, 16));
        binding.rowMbti.setOnClickListener(new UserInfoClickListener(this, 0));
        binding.rowSparkle.setOnClickListener(new UserInfoClickListener(this, 1));
        binding.rowFrequency.setOnClickListener(new UserInfoClickListener(this, 2));
        binding.voiceCardLL.setOnClickListener(new UserInfoClickListener(this, 9));

        binding.includeVoiceCard.getRoot().setClickable(true);
        binding.includeVoiceCard.getRoot().setOnClickListener(new UserInfoClickListener(this, 10));

        // The row is shown only when Utils.isRechargeEnabledFromStore() is true, but the status
        // text is updated either way.
        binding.rowRealNameAuth.setVisibility(Utils.isRechargeEnabledFromStore() ? View.VISIBLE : View.GONE);
        // With no cached user, 0 falls into the default branch and shows the "none" label.
        updateRealNameStatus(userBean != null ? userBean.getRealnameVerified() : 0);
        binding.rowRealNameAuth.setOnClickListener(new UserInfoClickListener(this, 4));

    }

    /**
     * Pushes every userBean field into the views: avatar, id, nickname, sex icon, birthday and
     * constellation, MBTI, voice card, level icon and real-name status. It returns at once when
     * userBean is null.
     */
    public final void bindUserInfo() {
        if (userBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivHead, userBean.getAvatar());
        }
        binding.tvIdNum.setText(userBean.getUuid());
        // A nickname that SensitiveWordsUtils matches is shown as five asterisks instead of the
        // real text.
        if (SensitiveWordsUtils.contains(userBean.getNickname())) {
            binding.tvNickname.setText("*****");
        } else {
            binding.tvNickname.setText(userBean.getNickname());
        }
        // Sex codes 1 and 2 each get their own icon; any other value hides the icon.
        if (userBean.getSex() == 1) {
            binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nan_2);
            binding.ivSex.setVisibility(View.VISIBLE);
        } else {
            if (userBean.getSex() == 2) {
                binding.ivSex.setImageResource(R.mipmap.ic_ai_sex_nv_2);
                binding.ivSex.setVisibility(View.VISIBLE);
            } else {
                binding.ivSex.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(userBean.getBirthday())) {
            binding.tvBirthday.setText("");
            binding.tvConstellation.setText("");
        } else {
            String birthdayStr = userBean.getBirthday();
            // A birthday of "1995-7-3" splits into three parts and shows as "1995-07-03". With
            // "1995-ab-03", the year is already set to 1995 before the exception, so month and day
            // keep their earlier values.
            if (!TextUtils.isEmpty(birthdayStr) && birthdayStr.contains("-")) {
                String[] parts = birthdayStr.split("-");
                if (parts.length == 3) {
                    try {
                        birthYear = Integer.parseInt(parts[0]);
                        birthMonth = Integer.parseInt(parts[1]);
                        birthDay = Integer.parseInt(parts[2]);
                    } catch (NumberFormatException ignored) {
                        /// ignore
                    }
                }
            }
            binding.tvBirthday.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", birthYear, birthMonth, birthDay));

            // The constellation sent by the server is preferred; when it is empty, it is worked
            // out from the parsed month and day.
            String constellation = userBean.getConstellation();
            if (TextUtils.isEmpty(constellation)) {
                constellation = ZodiacUtils.getZodiacSign(birthMonth, birthDay);
            }
            binding.tvConstellation.setText(constellation);
        }
        binding.tvMbti.setText(userBean.getDisplayMbti());
        bindVoiceCard(userBean);

        int levelIconRes;
        if (userBean == null) {
            levelIconRes = 0;
        } else {
            int hideLevelEffect = userBean.getHideLevelEffect();
            int level = userBean.getLevel();
            int vipTier = userBean.getVipTier();
            // only tiers 0..2 are passed on, any other value counts as none
            levelIconRes = Utils.getLevelIconRes(hideLevelEffect, level,
                    vipTier >= 0 && vipTier <= 2 ? Integer.valueOf(vipTier) : null, true);
        }
        // Zero means Utils.getLevelIconRes found no icon, so the view is hidden.
        if (levelIconRes != 0) {
            binding.ivTxk.setImageResource(levelIconRes);
            binding.ivTxk.setVisibility(View.VISIBLE);
        } else {
            binding.ivTxk.setVisibility(View.GONE);
        }
        updateRealNameStatus(userBean.getRealnameVerified());
    }

    /**
     * Hides the included voice card when there is no card or hasAudio() is false. Otherwise it
     * fills in the duration, the waveform and the play or pause icon.
     */
    public final void bindVoiceCard(UserBean bean) {
        UserBean.VoiceCardBean voiceCard = bean.getVoiceCard();
        if (voiceCard == null || !voiceCard.hasAudio()) {
            binding.includeVoiceCard.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.includeVoiceCard.getRoot().setVisibility(View.VISIBLE);
        // The duration has a floor of 1, so a card reporting 0 seconds shows 1".
        binding.includeVoiceCard.tvVoiceDuration.setText(
                String.format(Locale.getDefault(), "%d\"", Math.max(voiceCard.getDuration(), 1))
        );
        // The seed is the URL's hash, so the same URL gives the same seed each time the card is
        // rebound.
        binding.includeVoiceCard.voiceWaveform.setSeed(voiceCard.getUrl().hashCode());
        binding.includeVoiceCard.voiceWaveform.setBarColor(getColor(R.color.white));
        binding.includeVoiceCard.voiceWaveform.setBarAlpha(255);
        binding.includeVoiceCard.ivVoicePlay.setImageResource(voicePlaying ? R.drawable.ic_voice_pill_pause : R.drawable.ic_voice_pill_play);
    }

    //剪贴复制
    public final void copyUserId() {
        // Copies the id text on screen, not userBean, and does nothing when that text is empty.
        String id = binding.tvIdNum.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(id);
        ToastUtils.show2(getString(R.string.label_copy_tip), 1);
    }

    /**
     * Builds a bottom-sheet dialog with two wheels over the same filtered list of active MBTI
     * types, preselecting the user's current code. It returns without showing anything when the
     * activity is closing or no type qualifies.
     */
    public final void showMbtiPicker() {
        if (isFinishing() ||
                isDestroyed()) {
            return;
        }
        String selectedCode = userBean != null ? userBean.getMbti() : null;

        UserInfoCallbackListener selectListener = new UserInfoCallbackListener(this, 0);
        Dialog mbtiDialog = new Dialog(this, R.style.DialogTheme);
        mbtiDialog.setContentView(R.layout.dialog_mbti_picker);

        Window mbtiWindow = mbtiDialog.getWindow();
        if (mbtiWindow != null) {
            WindowManager.LayoutParams mbtiParams = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(mbtiWindow, 0, 0, 0, 0);
            mbtiParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mbtiParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mbtiParams.dimAmount = 0.6f;
            mbtiWindow.setGravity(Gravity.BOTTOM);
            mbtiWindow.setWindowAnimations(R.style.BottomDialogAnimation);
            mbtiWindow.setAttributes(mbtiParams);
            mbtiWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mbtiWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Only entries with status 1 and a non-empty code qualify. The dialog is already built at
        // this point but is never shown when the list ends up empty.
        ArrayList<MbtiTypeBean> mbtiOptions = new ArrayList<>();
        if (mbtiTypeList != null) {
            for (MbtiTypeBean item : mbtiTypeList) {
                if (item != null && item.getStatus() == 1 && !TextUtils.isEmpty(item.getCode())) {
                    mbtiOptions.add(item);
                }
            }
        }
        Collections.sort(mbtiOptions, new androidx.camera.core.impl.TagAndMbtiComparator(5));
        if (mbtiOptions.isEmpty()) {
            return;
        }

        WheelNumberPicker codePicker = mbtiDialog.findViewById(R.id.wheelMbtiCode);
        WheelNumberPicker namePicker = mbtiDialog.findViewById(R.id.wheelMbtiName);
        ImageView ivClose = mbtiDialog.findViewById(R.id.ivClose);
        TextView btnConfirm = mbtiDialog.findViewById(R.id.btnConfirm);
        DialogUtils.styleWheelPicker(this, codePicker);
        DialogUtils.styleWheelPicker(this, namePicker);
        codePicker.setVisibleItemCount(7);
        namePicker.setVisibleItemCount(7);

        // Both wheels cover indices 0 to size minus 1, so index i in either wheel refers to
        // mbtiOptions.get(i). With 16 types, both run from 0 to 15.
        int max = mbtiOptions.size() - 1;
        codePicker.setMinValue(0);
        codePicker.setMaxValue(max);
        namePicker.setMinValue(0);
        namePicker.setMaxValue(max);
        codePicker.setFormatter(new MbtiFormatter(0, mbtiOptions));
        namePicker.setFormatter(new MbtiFormatter(1, mbtiOptions));

        // The stored code is matched without regard to case, so "intj" selects "INTJ". No match,
        // or no stored code, leaves the first entry selected.
        int initialIndex = 0;
        if (!TextUtils.isEmpty(selectedCode)) {
            for (int i = 0; i < mbtiOptions.size(); i++) {
                if (selectedCode.equalsIgnoreCase(mbtiOptions.get(i).getCode())) {
                    initialIndex = i;
                    break;
                }
            }
        }

        // A one-element array lets the shared listener change the flag. The same listener instance
        // is given to both wheels.
        final boolean[] syncingMbtiPicker = {false};
        androidx.camera.core.processing.MultiCallbackAdapterAlias syncValue = new
                androidx.camera.core.processing.MultiCallbackAdapterAlias(syncingMbtiPicker, codePicker, namePicker, 4);
        codePicker.setOnValueChangeListener(syncValue);
        namePicker.setOnValueChangeListener(syncValue);
        codePicker.scrollToValue(initialIndex, false);
        namePicker.scrollToValue(initialIndex, false);

        ivClose.setOnClickListener(new DismissDialogListener(mbtiDialog, 18));
        // Confirmation reads its index from codePicker only and reports through
        // UserInfoCallbackListener.
        btnConfirm.setOnClickListener(
                new MbtiConfirmListener(codePicker, mbtiOptions, selectListener, mbtiDialog)
        );

        mbtiDialog.setCancelable(true);
        // Checked again just before showing, because the dialog was built while the activity could
        // already be finishing.
        if (!isFinishing()) {
            mbtiDialog.show();
        }
    }

    /**
     * Second half of the avatar change: it sends the uploaded file's URL under "avatar". An empty
     * URL ends here without showing progress.
     */
    public final void uploadAvatarUrl(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("avatar", fileUrl);
            showProgress("");
            presenter.markRead(payload);
        } catch (JSONException e) {
            // If put throws, showProgress has not run yet, so no progress indicator is left open.
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    /**
     * Status 1 shows verified and 3 shows not passed; every other value, including 0 and 2, shows
     * the none label. It does nothing before the binding exists.
     */
    public final void updateRealNameStatus(int status) {
        if (binding == null) {
            return;
        }
        realNameStatus = status;
        switch (status) {
            case 1:
                binding.tvRealNameStatus.setText(R.string.label_userinfo_real_name_verified);
                binding.tvRealNameStatus.setTextColor(getColor(R.color.real_name_status_verified));
                break;
            case 3:
                binding.tvRealNameStatus.setText(R.string.label_userinfo_real_name_no_passed);
                binding.tvRealNameStatus.setTextColor(getColor(R.color.real_name_status_no_passed));
                break;
            default:
                binding.tvRealNameStatus.setText(R.string.label_userinfo_real_name_none);
                binding.tvRealNameStatus.setTextColor(getColor(R.color.real_name_status_none));
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with RESULT_OK and non-null data is handled here.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            Uri selectedUri = null;
            // When several items were picked, only the first is used. A clip URI wins over
            // getData().
            if (data.getClipData() != null &&
                    data.getClipData().getItemCount() > 0) {
                selectedUri = data.getClipData().getItemAt(0).getUri();
            } else if (data.getData() != null) {
                selectedUri = data.getData();
            }
            Bitmap bitmap = null;
            try {
                if (selectedUri != null) {
                    try (InputStream in = getContentResolver().openInputStream(selectedUri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    // With no URI at all, a bitmap passed in the "data" extra is used.
                    bitmap = data.getParcelableExtra("data");
                }
            } catch (FileNotFoundException e) {
                // If the URI can't be opened, it falls back to the "data" extra bitmap.
                bitmap = data.getParcelableExtra("data");
            } catch (IOException e) {
                // closing the stream failed; the decoded bitmap is kept
            }

            // A failed decode leaves bitmap null, so nothing is saved, shown or uploaded.
            if (bitmap != null) {
                try {
                    // Save, local preview and upload run in that order. Any exception stops the
                    // rest without a message.
                    pendingImagePath = "";
                    avatarFile = BitmapUtils.saveBitmap(this, bitmap);
                    ImageLoaderUtil.getInstance().loadCircleImageFromFile(this, avatarFile, binding.ivHead);
                    uploadAvatarFile();
                } catch (Exception ignored) {
                    /// ignore
                }
            }
        }
    }

    /**
     * Uploads avatarFile with dir set to "avatar". The result comes back as "multiFileUpload" and
     * leads to uploadAvatarUrl.
     */
    public final void uploadAvatarFile() {
        if (avatarFile == null) {
            return;
        }
        showProgress("");
        HashMap<String, String> params = new HashMap<>();
        params.put("dir", "avatar");
        presenter.uploadFile(avatarFile, params);
    }

    @Override
    public final void requestSuccess(Object dataObject) {
        // Progress is dismissed for every result, even ones that are not a UserResult.
        dismissProgress();
        if (!(dataObject instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) dataObject;
        // Function names not listed below are ignored.
        switch (result.getFunctionName()) {
            case "getMbtiTypes":
                requestPending = false;
                mbtiTypeList.clear();
                if (result.getMbtiList() != null) {
                    mbtiTypeList.addAll(result.getMbtiList());
                }
                // The picker opens only after a non-empty list arrives.
                if (!mbtiTypeList.isEmpty()) {
                    showMbtiPicker();
                }
                break;
            case "getAvatars":
                if (result.getAvatarsList() != null) {
                    avatarList.clear();
                    avatarList.addAll(result.getAvatarsList());
                }
                break;
            case "multiFileUpload":
                uploadAvatarUrl(result.getUrl());
                break;
            case "updateUser":
                // After a successful update, the same fetch that init and onResume start runs
                // again.
                presenter.fetchFavorites();
                break;
            case "getUserInfo":
                // Results without data, or with an id of 0 or less, leave the current profile
                // untouched.
                if (result.getData() != null && result.getData().getId() > 0) {
                    // Keeps the voice card across refreshes. If the new profile has no card with
                    // audio but the previous one, or the cached one, had audio, the previous card
                    // is carried over before caching and rebinding.
                    UserBean.VoiceCardBean existingVoice = userBean != null ? userBean.getVoiceCard() : null;
                    if (existingVoice == null) {
                        UserBean cached = PreferencesUtils.getObject(UserBean.class);
                        existingVoice = cached != null ? cached.getVoiceCard() : null;
                    }
                    userBean = result.getData();
                    if (userBean.getVoiceCard() == null || !userBean.getVoiceCard().hasAudio()) {
                        if (existingVoice != null && existingVoice.hasAudio()) {
                            userBean.setVoiceCard(existingVoice);
                        }
                    }
                    PreferencesUtils.putObject(userBean);
                    bindUserInfo();
                }
                break;
            case "getVoiceCard":
                // The card is stored even when it is null, and bindVoiceCard then hides the voice
                // card view.
                UserBean.VoiceCardBean voiceCard = result.getVoiceCard();
                if (userBean == null) {
                    userBean = PreferencesUtils.getObject(UserBean.class);
                }
                if (userBean != null) {
                    userBean.setVoiceCard(voiceCard);
                    PreferencesUtils.putObject(userBean);
                    bindVoiceCard(userBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void requestFail(int errCode, String message) {
        // Clears the pending flag and progress for every failure. A toast appears only when the
        // message is non-empty.
        requestPending = false;
        dismissProgress();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show2(message, 1);
        }
    }

    /**
     * Always resets the icon to play, but calls AudioPlayer.instance.stop() only when playback was
     * marked as running.
     */
    public final void resetVoicePlayback() {
        if (!voicePlaying) {
            voicePlaying = false;
            if (binding != null) {
                binding.includeVoiceCard.ivVoicePlay.setImageResource(R.drawable.ic_voice_pill_play);
            }
            return;
        }
        voicePlaying = false;
        AudioPlayer.instance.stop();
        if (binding != null) {
            binding.includeVoiceCard.ivVoicePlay.setImageResource(R.drawable.ic_voice_pill_play);
        }
    }

    @Override
    public final void onDestroy() {
        // Playback is stopped before the base class tears down.
        resetVoicePlayback();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        resetVoicePlayback();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the cached profile on every return to the screen, so changes saved while it was
        // hidden show up before the new requests finish.
        userBean = PreferencesUtils.getObject(UserBean.class);
        bindUserInfo();
        if (presenter != null) {
            presenter.removeAddress(0);
            presenter.fetchFavorites();
        }
    }

}
