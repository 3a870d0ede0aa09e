/*
 * Drives the new-password step of password recovery. Mode 0 closes the screen, and modes 1 to 4
 * clear or show/hide the two password fields. The default mode validates both entries and sends
 * the reset request. The code, the account and whether it is a phone number come from the Intent
 * that opened the activity, and the phone flag picks the presenter call.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgetPwdClickListener implements View.OnClickListener {
    public final int mode;
    public final ForgetPwdActivity activity;

    public ForgetPwdClickListener(ForgetPwdActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                activity.finish();
            }
            case 1 -> {
                activity.binding.etPwd.setText("");
                activity.binding.etPwd.requestFocus();
            }
            case 2 -> {
                // The flag holds the state before the tap. When visible, the field switches to
                // masked input with the ic_login_by icon; when hidden, it switches to plain text
                // with ic_login_zy. The flag then flips.
                if (activity.isPwdVisible) {
                    activity.binding.ivPwdEye.setImageResource(R.mipmap.ic_login_by);
                    activity.binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activity.binding.ivPwdEye.setImageResource(R.mipmap.ic_login_zy);
                    activity.binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                activity.isPwdVisible = !activity.isPwdVisible;
                EditText editText = activity.binding.etPwd;
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                editText.setSelection(editText.getText().length());
            }
            case 3 -> {
                activity.binding.etRePwd.setText("");
                activity.binding.etRePwd.requestFocus();
            }
            case 4 -> {
                // Same toggle as mode 2, applied to the confirmation field with its own flag.
                if (activity.isPwd2Visible) {
                    activity.binding.ivRePwdEye.setImageResource(R.mipmap.ic_login_by);
                    activity.binding.etRePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activity.binding.ivRePwdEye.setImageResource(R.mipmap.ic_login_zy);
                    activity.binding.etRePwd.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                activity.isPwd2Visible = !activity.isPwd2Visible;
                EditText editText = activity.binding.etRePwd;
                editText.setSelection(editText.getText().length());
            }
            default -> {
                // Other listeners use the same "clickView" key for their own 1000 ms checks.
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                // 验证密码并提交
                String pwd = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etPwd);
                // Length is counted after trimming, so "  abc12 " (5 characters) fails.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    activity.binding.tvPwdError.setVisibility(View.VISIBLE);
                    activity.binding.tvPwdError.setText(activity.getString(R.string.label_pwd_length));
                    activity.binding.etPwd.requestFocus();
                    return;
                }
                String pwd2 = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(activity.binding.etRePwd);
                // The second entry must also be at least 6 characters and equal to the first. Any
                // failure is shown only on the confirmation field's error view.
                if (TextUtils.isEmpty(pwd2) || pwd2.length() < 6 || !pwd.equals(pwd2)) {
                    activity.binding.tvRePwdError.setVisibility(View.VISIBLE);
                    activity.binding.tvRePwdError.setText(activity.getString(R.string.label_pwd_error));
                    activity.binding.etRePwd.requestFocus();
                    return;
                }
                activity.showProgress("");
                // 调用API重置密码
                JSONObject params = new JSONObject();
                try {
                    // 判断是邮箱还是手机号
                    params.put("code", activity.getIntent().getStringExtra("code")); // 验证码
                    // Both passwords are sent trimmed, matching what was validated above.
                    params.put("password", activity.binding.etPwd.getText().toString().trim());
                    params.put("re_password", activity.binding.etRePwd.getText().toString().trim());
                    // The flag defaults to false when the extra is absent, which selects the email
                    // reset.
                    if (activity.getIntent().getBooleanExtra("is_phone", false)) {
                        params.put("mobile", activity.getIntent().getStringExtra("account"));
                        activity.presenter.resetPasswordByMobile(params);// 调用接口
                    } else {
                        params.put("email", activity.getIntent().getStringExtra("account"));
                        activity.presenter.resetPasswordByEmail(params);
                    }
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                }
            }
        }
    }
}
