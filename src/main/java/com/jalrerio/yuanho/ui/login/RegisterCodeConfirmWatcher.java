/*
 * Watches the confirm-password field. After each edit it has the activity refresh the clear icon
 * and re-run its submit-button check, which also shows or hides the second password tip.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterCodeConfirmWatcher implements TextWatcher {
    public final RegisterCodeActivity activity;

    public RegisterCodeConfirmWatcher(RegisterCodeActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.updateClearButton();
        this.activity.updateSubmitButton();
    }
}
