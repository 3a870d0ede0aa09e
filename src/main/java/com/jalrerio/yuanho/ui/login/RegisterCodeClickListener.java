package com.jalrerio.yuanho.ui.login;

import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.PreferencesUtils;

/**
 * Code registration buttons: 0 and 5 close, 1 clears the account field, 2 and 3 toggle password
 * and confirm-password visibility, 4 submits. Anything else accepts the agreement and submits.
 */
public final class RegisterCodeClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterCodeActivity activity;

    public RegisterCodeClickListener(RegisterCodeActivity registerCodeActivity, int action) {
        this.action = action;
        this.activity = registerCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterCodeActivity registerCodeActivity = this.activity;
        switch (this.action) {
            case 0:
                registerCodeActivity.finish();
                return;
            case 1:
                registerCodeActivity.binding.etAccount.setText("");
                registerCodeActivity.binding.etAccount.requestFocus();
                return;
            case 2:
                // isCodeSent serves here as the visibility flag of the password field. True means
                // the password is currently shown, so this tap masks it (input type 129).
                if (registerCodeActivity.isCodeSent) {
                    registerCodeActivity.binding.ivPasswordToggle.setImageResource(R.mipmap.ic_login_by);
                    registerCodeActivity.binding.etPassword.setInputType(129);
                } else {
                    registerCodeActivity.binding.ivPasswordToggle.setImageResource(R.mipmap.ic_login_zy);
                    registerCodeActivity.binding.etPassword.setInputType(1);
                }
                registerCodeActivity.isCodeSent = !registerCodeActivity.isCodeSent;
                EditText editText = registerCodeActivity.binding.etPassword;
                editText.setSelection(editText.getText().length());
                return;
            case 3:
                // isSubmitting likewise tracks whether the confirm-password field is shown.
                if (registerCodeActivity.isSubmitting) {
                    registerCodeActivity.binding.ivConfirmPasswordToggle.setImageResource(R.mipmap.ic_login_by);
                    registerCodeActivity.binding.etConfirmPassword.setInputType(129);
                } else {
                    registerCodeActivity.binding.ivConfirmPasswordToggle.setImageResource(R.mipmap.ic_login_zy);
                    registerCodeActivity.binding.etConfirmPassword.setInputType(1);
                }
                registerCodeActivity.isSubmitting = !registerCodeActivity.isSubmitting;
                EditText editText2 = registerCodeActivity.binding.etConfirmPassword;
                editText2.setSelection(editText2.getText().length());
                return;
            case 4:
                // The argument is true from the submit button and false after accepting the
                // agreement.
                registerCodeActivity.submitRegister(true);
                return;
            case 5:
                registerCodeActivity.finish();
                return;
            default:
                registerCodeActivity.dialog.dismiss();
                // The key is "isTyXy" followed by the untrimmed account text.
                PreferencesUtils.putBoolean("isTyXy" + registerCodeActivity.binding.etAccount.getText().toString(), true);
                registerCodeActivity.binding.cbAgreement.setChecked(true);
                registerCodeActivity.submitRegister(false);
                return;
        }
    }
}
