/*
 * Handles the register code screen's buttons by action number: closing, clearing the account
 * field, showing or masking the password and confirm-password fields, submitting, and accepting
 * the user agreement. Both submit paths call submitRegister: action 4 passes true, and accepting
 * the agreement passes false.
 */
package com.jalrerio.yuanho.ui.login;

import android.view.View;
import android.widget.EditText;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.PreferencesUtils;

public final class RegisterCodeClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterCodeActivity activity;

    public RegisterCodeClickListener(RegisterCodeActivity registerCodeActivity, int action) {
        this.action = action;
        this.activity = registerCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.binding.etAccount.setText("");
                activity.binding.etAccount.requestFocus();
                return;
            case 2:
                // isCodeSent acts here as the password field's visibility flag. When it is true
                // the field is masked with type 129; otherwise it is shown as plain text with type
                // 1. The flag is then flipped.
                if (activity.isCodeSent) {
                    activity.binding.ivPasswordToggle.setImageResource(R.mipmap.ic_login_by);
                    activity.binding.etPassword.setInputType(129);
                } else {
                    activity.binding.ivPasswordToggle.setImageResource(R.mipmap.ic_login_zy);
                    activity.binding.etPassword.setInputType(1);
                }
                activity.isCodeSent = !activity.isCodeSent;
                EditText editText = activity.binding.etPassword;
                // Puts the cursor back at the end of the text after the input type changes.
                editText.setSelection(editText.getText().length());
                return;
            case 3:
                // isSubmitting plays the same role for the confirm-password field, so each field
                // toggles independently.
                if (activity.isSubmitting) {
                    activity.binding.ivConfirmPasswordToggle.setImageResource(R.mipmap.ic_login_by);
                    activity.binding.etConfirmPassword.setInputType(129);
                } else {
                    activity.binding.ivConfirmPasswordToggle.setImageResource(R.mipmap.ic_login_zy);
                    activity.binding.etConfirmPassword.setInputType(1);
                }
                activity.isSubmitting = !activity.isSubmitting;
                EditText editText2 = activity.binding.etConfirmPassword;
                editText2.setSelection(editText2.getText().length());
                return;
            case 4:
                activity.submitRegister(true);
                return;
            case 5:
                activity.finish();
                return;
            default:
                activity.dialog.dismiss();
                // Remembers agreement per account text, untrimmed, before the box is checked and
                // the form submitted.
                PreferencesUtils.putBoolean("isTyXy" + activity.binding.etAccount.getText().toString(), true);
                activity.binding.cbAgreement.setChecked(true);
                activity.submitRegister(false);
                return;
        }
    }
}
