/*
 * Keeps the register screen in step with the account field. After every edit it has the activity
 * refresh the clear icon and re-run the submit-button check, so both follow the current text.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterCodeAccountWatcher implements TextWatcher {
    public final RegisterCodeActivity activity;

    public RegisterCodeAccountWatcher(RegisterCodeActivity instance) {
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
