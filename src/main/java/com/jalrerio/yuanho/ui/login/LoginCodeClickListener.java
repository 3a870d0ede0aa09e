/*
 * Handles the code/password login screen: back, clearing the account, a show/hide toggle for the
 * password, and switching the isPhoneLogin mode. It also opens the recovery and registration
 * screens and starts login. Mode 7 confirms the agreement dialog. The default mode is another
 * dialog's action that switches to non-domestic, non-phone login. Both dismiss the dialog held in
 * activity.dialog.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;

public final class LoginCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginCodeActivity activity;

    public LoginCodeClickListener(LoginCodeActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                activity.finish();        // 关闭当前 Activity，返回上一页
            }
            case 1 -> {
                activity.binding.etAccount.setText("");
                activity.binding.etAccount.requestFocus();
            }
            case 2 -> {
                // isCountdownRunning serves as the visibility flag here. True switches to masked
                // input with ic_login_by, false to plain text with ic_login_zy, and then the flag
                // flips.
                if (activity.isCountdownRunning) {
                    activity.binding.ivPwdEye.setImageResource(R.mipmap.ic_login_by);
                    activity.binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activity.binding.ivPwdEye.setImageResource(R.mipmap.ic_login_zy);
                    activity.binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                activity.isCountdownRunning = !activity.isCountdownRunning;
                EditText editText = activity.binding.etPassword;
                // Puts the cursor back at the end after the input type change.
                editText.setSelection(editText.getText().length());
            }
            case 3 -> {
                // Uses its own key and a 500 ms window, separate from the "clickView" checks.
                if (Utils.isRecentDuplicate(500, "tvPwdLogin")) return;
                // 切换登录模式
                activity.isPhoneLogin = !activity.isPhoneLogin;
                // 更新UI
                activity.updateLoginMode();
                // 更新清除按钮显示
                activity.updateClearButton();
                // 更新登录按钮状态
                activity.updateLoginButton();
            }
            case 4 -> {
                if (Utils.isRecentDuplicate(1000, "clickView")) return;
                IntentUtils.startActivity(activity, ForgetPwdCodeActivity.class);
            }
            case 5 -> {
                // 登录
                activity.attemptLogin(true);
            }
            case 6 -> {
                IntentUtils.startActivity(activity, RegisterCodeActivity.class);
            }
            case 7 -> {
                activity.dialog.dismiss();
                // Same per-account agreement record as the password login screen, keyed by the
                // untrimmed account text.
                PreferencesUtils.putBoolean("isTyXy" + activity.binding.etAccount.getText().toString(), true);
                activity.binding.cbAgreement.setChecked(true);
                activity.attemptLogin(false);
            }
            default -> {
                activity.dialog.dismiss();
                // Both flags are cleared before updateLoginMode, so the redrawn screen shows the
                // non-phone mode.
                activity.isDomesticUser = false;
                activity.isPhoneLogin = false;
                activity.updateLoginMode();
            }
        }
    }
}
