/*
 * Handles the register screen's buttons: 0 closes, 1 toggles password visibility, 2 validates and
 * submits, and any other value is the agreement dialog's accept button. Registration only happens
 * through activity.submitRegister. That call runs directly when the agreement box is checked, or
 * after the dialog is accepted.
 */
package com.jalrerio.yuanho.ui.login;

import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity, int action) {
        this.action = action;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Toggle password visibility
                if (activity.passwordVisible) {
                    activity.binding.ivPasswordToggle.setImageResource(R.mipmap.ic_login_by);
                    // Input type 129 is text with the password variation, which masks the
                    // characters; the 1 below is plain text.
                    activity.binding.etPassword.setInputType(129);
                } else {
                    activity.binding.ivPasswordToggle.setImageResource(R.mipmap.ic_login_zy);
                    activity.binding.etPassword.setInputType(1);
                }
                // passwordVisible is flipped only after the view is updated, so it records the
                // state just shown.
                activity.passwordVisible = !activity.passwordVisible;
                EditText editText = activity.binding.etPassword;
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                editText.setSelection(editText.getText().length());
                return;
            case 2:
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                // A password shorter than 6 trimmed characters gets both a toast and the inline
                // tip. A valid password hides the tip; 8 is GONE and 0 is VISIBLE.
                if (!androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(activity.binding.etPassword) && activity.binding.etPassword.getText().toString().trim().length() >= 6) {
                    activity.binding.tvPasswordTip.setVisibility(8);
                    if (activity.binding.cbAgreement.isChecked()) {
                        activity.submitRegister();
                        return;
                    } else {
                        activity.dialog = DialogUtils.showUserAgreementDialog(activity, new RegisterClickListener(activity, 3));
                        return;
                    }
                }
                ToastUtils.showResource(R.string.label_pwd_tip, 1);
                activity.binding.tvPasswordTip.setVisibility(0);
                return;
            default:
                // Unlike the phone screen, accepting the agreement here stores no flag in
                // preferences.
                activity.dialog.dismiss();
                activity.binding.cbAgreement.setChecked(true);
                activity.submitRegister();
                return;
        }
    }
}
