/*
 * Handles the account step of password recovery: mode 0 closes the screen, mode 1 clears the
 * account field, and any other mode asks the server for a reset code. The activity's isPhone flag
 * decides how the trimmed input is sent. It goes either as "mobile" to sendMobileCode or as
 * "email" to sendEmailCode, both with type "reset".
 */
package com.jalrerio.yuanho.ui.login;

import android.view.View;

import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgetPwdCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final ForgetPwdCodeActivity activity;

    public ForgetPwdCodeClickListener(ForgetPwdCodeActivity a, int m) {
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
                activity.binding.etAccount.setText("");
                activity.binding.etAccount.requestFocus();
            }
            default -> {
                // The account format is not checked here; a second tap within 1000 ms under
                // "clickView" is ignored.
                if (Utils.isRecentDuplicate(1000, "clickView")) return;
                activity.showProgress("");
                // 调用API发送验证码
                JSONObject params = new JSONObject();
                if (activity.isPhone) {
                    try {
                        params.put("mobile", activity.binding.etAccount.getText().toString().trim());
                        params.put("type", "reset");
                        activity.presenter.sendMobileCode(params);
                    } catch (JSONException e) {
                        // Hides the progress shown above, because the request was never sent.
                        activity.dismissProgress();
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    }
                } else {
                    try {
                        params.put("email", activity.binding.etAccount.getText().toString().trim());
                        params.put("type", "reset");
                        activity.presenter.sendEmailCode(params);
                    } catch (JSONException e) {
                        activity.dismissProgress();
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    }
                }
            }
        }
    }
}
