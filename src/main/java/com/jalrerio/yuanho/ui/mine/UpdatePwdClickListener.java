/*
 * Handles the two buttons of the change-password screen: action 0 closes the activity, and any
 * other action validates the three password fields and submits them. Validation stops at the first
 * failed check and shows one toast for it. Only when every check passes is a progress indicator
 * shown and a JSON object handed to the activity's presenter.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatePwdClickListener implements View.OnClickListener {
    public final int action;
    public final UpdatePwdActivity activity;

    public UpdatePwdClickListener(UpdatePwdActivity updatePwdActivity, int action) {
        this.action = action;
        this.activity = updatePwdActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        UpdatePwdActivity updatePwdActivity = this.activity;
        switch (action) {
            case 0:
                int defaultValue = UpdatePwdActivity.DEFAULT_VALUE10;
                updatePwdActivity.finish();
                return;
            default:
                int defaultValue2 = UpdatePwdActivity.DEFAULT_VALUE10;
                // A repeat click under the key "clickView" within the 1000 window is dropped,
                // which keeps duplicate requests from being submitted.
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                // Values are trimmed, so a field holding only spaces counts as empty.
                String oldPwd = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(updatePwdActivity.binding.etOldPwd);
                String newPwd = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(updatePwdActivity.binding.etNewPwd);
                String confirmPwd = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(updatePwdActivity.binding.etConfirmPwd);
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showResource(R.string.label_login_input_old_pwd, 1);
                    return;
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showResource(R.string.label_forget_input_new_pwd, 1);
                    return;
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    ToastUtils.showResource(R.string.label_update_pwd_confirm_input, 1);
                    return;
                } else if (oldPwd.length() < 6 || newPwd.length() < 6 || newPwd.length() > 18 || confirmPwd.length() < 6 || confirmPwd.length() > 18) {
                    ToastUtils.showResource(R.string.label_pwd_tip, 1);
                    return;
                } else if (!newPwd.equals(confirmPwd)) {
                    ToastUtils.showResource(R.string.label_pwd_error, 1);
                    return;
                } else {
                    // Progress is shown before the request is built; if building the JSON fails,
                    // the catch dismisses it again.
                    updatePwdActivity.showProgress("");
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("password", newPwd);
                        jSONObject.put("re_password", confirmPwd);
                        jSONObject.put("old_password", oldPwd);
                        updatePwdActivity.presenter.updatePassword(jSONObject);
                        return;
                    } catch (JSONException e) {
                        updatePwdActivity.dismissProgress();
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
        }
    }
}
