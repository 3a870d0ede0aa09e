/*
 * Re-runs ForgetPwdActivity.updateFormState after each edit of the confirm-password field, so the
 * mismatch tip and the submit button follow that field.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetPwdConfirmWatcher implements TextWatcher {
    public final ForgetPwdActivity activity;

    public ForgetPwdConfirmWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        ForgetPwdActivity.updateFormState(this.activity);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
