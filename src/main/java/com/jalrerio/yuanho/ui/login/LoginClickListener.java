/*
 * Handles the buttons of the password login screen. Modes 0 to 2 open code login, password
 * recovery or registration, and mode 3 validates the input and logs in. Mode 4 is the confirm
 * button of the agreement dialog that mode 3 shows when the agreement box is unchecked. That
 * dialog is kept in activity.progressDialog so mode 4 can dismiss it.
 */
package com.jalrerio.yuanho.ui.login;

import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.util.HashMap;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                if (Utils.isRecentDuplicate(1000, "clickView")) return;
                IntentUtils.startActivity(activity, LoginCodeActivity.class);
            }
            case 1 -> {
                if (Utils.isRecentDuplicate(1000, "clickView")) return;
                IntentUtils.startActivity(activity, ForgetPwdActivity.class);
            }
            case 2 -> {
                if (Utils.isRecentDuplicate(1000, "clickView")) return;
                // 手机号码注册或电子邮箱注册
                if (Utils.isChineseLocale()) {
                    IntentUtils.startActivity(activity, PhoneRegisterActivity.class);
                } else {
                    IntentUtils.startActivity(activity, RegisterActivity.class);
                }
            }
            case 3 -> {
                if (Utils.isRecentDuplicate(1000, "clickView")) return;
                HashMap params = new HashMap<>();
                params.put("login_type", "phone");
                // The event is recorded before validation, so taps that fail the checks below are
                // counted too.
                UmengAnalytics.trackEvent(activity, "login_click", params);
                if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.etAccount)) {
                    ToastUtils.showResource(R.string.label_login_input_zh, Toast.LENGTH_LONG);
                } else if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.etPassword) || activity.binding.etPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.showResource(R.string.label_pwd_tip, Toast.LENGTH_LONG);
                } else if (activity.binding.cbAgreement.isChecked()) {
                    activity.login();
                } else {
                    activity.progressDialog = DialogUtils.showUserAgreementDialog(activity, new LoginClickListener(activity, 4));
                }
            }
            default -> {
                activity.progressDialog.dismiss();
                // Acceptance is stored per account under "isTyXy" plus the untrimmed account text.
                PreferencesUtils.putBoolean("isTyXy" + activity.binding.etAccount.getText().toString(), true);
                activity.binding.cbAgreement.setChecked(true);
                // Checking the box here means the next mode 3 tap goes straight to login.
                activity.login();
            }
        }
    }
}
