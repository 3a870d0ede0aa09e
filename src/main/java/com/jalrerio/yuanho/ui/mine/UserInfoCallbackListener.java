/*
 * Turns results from the profile-editing dialogs and from the audio player into work for the user
 * info screen. A chosen value is checked, copied into activity fields where the screen keeps it,
 * and then sent as JSON through the activity's presenter with a progress indicator shown.
 * onCompletion passes its follow-up to the UI thread through UiActionRunnable with code 1.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.SensitiveWordsUtils;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.util.ZodiacUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * action picks the behaviour for a chosen value: 1 sets the avatar, 2 the birthday, and anything
 * else the nickname. onCompletion ignores action.
 */
public final class UserInfoCallbackListener implements DialogUtils.MbtiSelectListener, DialogUtils.DialogValueListener, AudioPlayer.Callback {
    public final int action;
    public final UserInfoActivity activity;

    public UserInfoCallbackListener(UserInfoActivity userInfoActivity, int action) {
        this.action = action;
        this.activity = userInfoActivity;
    }

    @Override // com.jalrerio.yuanho.tx.video.AudioPlayer.Callback
    public void onCompletion(Boolean bool) {
        // The Boolean is ignored, and runOnUiThread makes the follow-up run on the main thread
        // whichever thread reports completion.
        activity.runOnUiThread(new UiActionRunnable(activity, 1));
    }

    @Override // com.jalrerio.yuanho.util.DialogUtils.DialogValueListener
    public void onValueSelected(String value) {
        switch (this.action) {
            case 1:
                // Unlike the default branch, this branch does not null-check activity.dialog
                // before dismissing it.
                activity.dialog.dismiss();
                activity.pendingImagePath = value;
                // avatarFile is cleared so the chosen path becomes the only avatar source; the
                // preview is loaded before the upload starts.
                activity.avatarFile = null;
                ImageLoaderUtil.getInstance().loadFitCenterHighPriority(activity, activity.binding.ivHead, activity.pendingImagePath);
                activity.uploadAvatarUrl(activity.pendingImagePath);
                return;
            case 2:
                // A missing value or one without a dash is ignored without any message.
                if (TextUtils.isEmpty(value) || !value.contains("-")) {
                    return;
                }
                // Expected format: year-month-day
                String[] split = value.split("-");
                // Only exactly three parts are used; for example, "1995-3-7" is sent as
                // "1995-03-07", and a non-numeric part makes Integer.parseInt throw.
                if (split.length == 3) {
                    activity.birthYear = Integer.parseInt(split[0]);
                    activity.birthMonth = Integer.parseInt(split[1]);
                    int parseInt2 = Integer.parseInt(split[2]);
                    // parseInt holds the month, so the sign is looked up from the month and day,
                    // for example (3, 7).
                    int parseInt = activity.birthMonth;
                    activity.birthDay = parseInt2;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // Locale.US keeps the zero-padded digits ASCII whatever the device locale
                        // is.
                        jSONObject.put("birthday", String.format(Locale.US, "%04d-%02d-%02d", Integer.valueOf(activity.birthYear), Integer.valueOf(activity.birthMonth), Integer.valueOf(activity.birthDay)));
                        jSONObject.put("constellation", ZodiacUtils.getZodiacSign(parseInt, parseInt2));
                        activity.showProgress("");
                        activity.presenter.updateUserInfo(jSONObject);
                        return;
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
                return;
            default:
                // The dialog is dismissed before validation, so it closes even when the nickname
                // is then rejected.
                Dialog dialog = activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Checks run in order (empty, then the digit rule, then sensitive words), and only
                // the first failure is shown.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showResource(R.string.ws_zl_yhm_no, 1);
                    return;
                } else if (Utils.hasAtLeastThreeDigits(value)) {
                    ToastUtils.showResource(R.string.ws_zl_yhm_digit_limit, 1);
                    return;
                } else if (SensitiveWordsUtils.contains(value)) {
                    ToastUtils.show2(activity.getString(R.string.label_mgc_tip), 1);
                    return;
                } else {
                    JSONObject nicknameJson = new JSONObject();
                    try {
                        nicknameJson.put("nickname", value);
                        activity.showProgress("");
                        activity.presenter.updateUserInfo(nicknameJson);
                        return;
                    } catch (JSONException e2) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e2);
                        return;
                    }
                }
        }
    }
}
