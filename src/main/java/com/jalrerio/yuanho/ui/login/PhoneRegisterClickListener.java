/*
 * Handles the phone registration screen, with the action number choosing the job: 0 closes, 1
 * requests a code, 2 registers, 3 and 4 switch to RegisterActivity from the invalid-number dialog,
 * and any other value accepts the user agreement and registers. The invalid-number dialog and the
 * agreement dialog are both stored in the activity's dialog field. Each gets a new instance of
 * this class, so their buttons come back into this same switch.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneRegisterClickListener implements View.OnClickListener {
    public final int action;
    public final PhoneRegisterActivity activity;

    public PhoneRegisterClickListener(PhoneRegisterActivity phoneRegisterActivity, int action) {
        this.action = action;
        this.activity = phoneRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        PhoneRegisterActivity phoneRegisterActivity = this.activity;
        switch (this.action) {
            case 0:
                phoneRegisterActivity.finish();
                return;
            case 1:
                // Shares the "clickView" duplicate key with the other login listeners.
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                String phone = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(phoneRegisterActivity.binding.etPhone);
                // An empty phone falls through to the account hint toast below. A non-empty but
                // invalid phone gets the dialog instead.
                if (!TextUtils.isEmpty(phone)) {
                    if (!Utils.isPhoneNumber(phone)) {
                        phoneRegisterActivity.dialog = DialogUtils.showConfirmDialog(phoneRegisterActivity, phoneRegisterActivity.getString(R.string.label_phone_error_tip), phoneRegisterActivity.getString(R.string.label_email_rig), new PhoneRegisterClickListener(phoneRegisterActivity, 3));
                        return;
                    }
                    phoneRegisterActivity.showProgress("");
                    JSONObject json = new JSONObject();
                    try {
                        // The field is read and trimmed again here, which gives the same value as
                        // phone above.
                        json.put("mobile", phoneRegisterActivity.binding.etPhone.getText().toString().trim());
                        json.put("type", "register");
                        phoneRegisterActivity.presenter.verifyIdentity(json);
                        return;
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        return;
                    }
                }
                ToastUtils.showResource(R.string.label_account_hint, 1);
                return;
            case 2:
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                // Checks run in the order phone, code, password, agreement, and the first failure
                // stops with its own message. For example, a valid phone with code "123" shows the
                // code tip even if the password is also too short.
                if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(phoneRegisterActivity.binding.etPhone)) {
                    ToastUtils.showResource(R.string.label_account_tip, 1);
                    return;
                } else if (!Utils.isPhoneNumber(phoneRegisterActivity.binding.etPhone.getText().toString().trim())) {
                    phoneRegisterActivity.dialog = DialogUtils.showConfirmDialog(phoneRegisterActivity, phoneRegisterActivity.getString(R.string.label_phone_error_tip), phoneRegisterActivity.getString(R.string.label_email_rig), new PhoneRegisterClickListener(phoneRegisterActivity, 4));
                    return;
                } else if (!androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(phoneRegisterActivity.binding.etCode) && phoneRegisterActivity.binding.etCode.getText().toString().trim().length() >= 4) {
                    // Passwords need at least 6 characters after trimming.
                    if (androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(phoneRegisterActivity.binding.etPassword) || phoneRegisterActivity.binding.etPassword.getText().toString().trim().length() < 6) {
                        ToastUtils.showResource(R.string.label_pwd_tip, 1);
                        return;
                    } else if (phoneRegisterActivity.binding.cbAgreement.isChecked()) {
                        phoneRegisterActivity.register();
                        return;
                    } else {
                        phoneRegisterActivity.dialog = DialogUtils.showUserAgreementDialog(phoneRegisterActivity, new PhoneRegisterClickListener(phoneRegisterActivity, 5));
                        return;
                    }
                } else {
                    ToastUtils.showResource(R.string.label_code_tip, 1);
                    return;
                }
            case 3:
                phoneRegisterActivity.dialog.dismiss();
                IntentUtils.startActivityAndFinish(phoneRegisterActivity, RegisterActivity.class);
                return;
            // Has the same effect as case 3; the two values only record which path opened the
            // dialog.
            case 4:
                phoneRegisterActivity.dialog.dismiss();
                IntentUtils.startActivityAndFinish(phoneRegisterActivity, RegisterActivity.class);
                return;
            default:
                phoneRegisterActivity.dialog.dismiss();
                // Remembers agreement per phone number. The key uses the untrimmed text, so " 138"
                // and "138" produce different keys.
                PreferencesUtils.putBoolean("isTyXy" + phoneRegisterActivity.binding.etPhone.getText().toString(), true);
                phoneRegisterActivity.binding.cbAgreement.setChecked(true);
                phoneRegisterActivity.register();
                return;
        }
    }
}
