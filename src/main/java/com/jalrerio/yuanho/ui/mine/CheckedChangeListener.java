/*
 * Handles switch changes for two screens, chosen by the type given at construction. Type 0 runs on
 * the settings screen: it stores the hide-level-effect flag in the cached user and sends the same
 * value to the server through UserPresenter. Any other type runs on the verify-card config screen.
 * There it puts the switch back to its old state at once, then either asks for real-name
 * verification or shows a confirm dialog whose listeners act on the choice. The activity cast must
 * match the type, or a ClassCastException is thrown.
 */
package com.jalrerio.yuanho.ui.mine;

import android.widget.CompoundButton;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变动状态 监听
 */

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch in onCheckedChanged: 0 for the settings screen, anything else for the
     * verify-card config screen.
     */
    public final int type;
    public final BaseActivity activity;

    public CheckedChangeListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0:
                SettingActivity settingActivity = (SettingActivity) activity;
                UserBean currentUser = PreferencesUtils.getObject(UserBean.class);
                if (currentUser != null) {
                    // The stored value is inverted: checked gives 0 and unchecked gives 1, and the
                    // same mapping is sent to the server below.
                    currentUser.setHideLevelEffect(isChecked ? 0 : 1);
                    PreferencesUtils.putObject(currentUser);
                }
                UserPresenter userPresenter = new UserPresenter(settingActivity);
                JSONObject json = new JSONObject();
                // If building the JSON fails, the method returns without a request, though the
                // cached user has already been changed above.
                try {
                    json.put("hide_level_effect", isChecked ? 0 : 1);
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                userPresenter.updateUserInfo(json);
                break;
            default:
                VerifyCardConfigActivity verifyActivity = (VerifyCardConfigActivity) activity;
                // The flag is set around the setChecked call below, so the change event that call
                // fires comes back here and returns at once instead of opening a second dialog.
                if (verifyActivity.ignoreSwitchChange) {
                    return;
                }
                verifyActivity.ignoreSwitchChange = true;
                // Reverts the switch to its previous state, so the visible state stays put until a
                // dialog listener acts on the choice.
                verifyActivity.binding.switchEnable.setChecked(!isChecked);
                verifyActivity.ignoreSwitchChange = false;
                // Only turning the feature on needs real-name verification; turning it off goes
                // straight to the confirm dialog.
                if (isChecked) {
                    UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
                    if (userBean == null || !userBean.isRealNameVerified()) {
                        UserBean latestUser = (UserBean) PreferencesUtils.getObject(UserBean.class);
                        // 状态为 3 时提示实名认证失败，否则提示需要实名
                        int realnameVerified = latestUser != null ? latestUser.getRealnameVerified() : 0;
                        VerifyConfigDialogClickListener listener =
                                new VerifyConfigDialogClickListener(verifyActivity, 2);
                        // Status 3 picks the failure message; any other status, including 0 when
                        // no user is cached, picks the need-verification message.
                        verifyActivity.giftDialog = realnameVerified == 3
                                ? DialogUtils.showMessageDialog(verifyActivity, verifyActivity.getString(R.string.label_real_name_fail_msg),
                                listener)
                                : DialogUtils.showMessageDialog(verifyActivity, verifyActivity.getString(R.string.label_real_name_need_msg),
                                listener);
                        return;
                    }
                }
                String title = verifyActivity.getString(isChecked
                        ? R.string.label_verify_config_enable_on_title
                        : R.string.label_verify_config_enable_off_title);
                String msg = verifyActivity.getString(isChecked
                        ? R.string.label_verify_config_enable_on_msg
                        : R.string.label_verify_config_enable_off_msg);
                // VerifyToggleClickListener receives the requested state isChecked, and the dialog
                // is kept in giftDialog.
                verifyActivity.giftDialog = DialogUtils.showCommonDialog(verifyActivity,
                        title,
                        msg,
                        verifyActivity.getString(R.string.label_qx),
                        verifyActivity.getString(R.string.label_qd),
                        new VerifyToggleClickListener(verifyActivity, isChecked),
                        new VerifyConfigDialogClickListener(verifyActivity, 3));
                break;
        }
    }
}
