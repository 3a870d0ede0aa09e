/*
 * Text watcher that asks PhoneRegisterActivity to refresh its button state after each edit of the
 * watched field.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneRegisterPasswordWatcher implements TextWatcher {
    public final PhoneRegisterActivity activity;

    public PhoneRegisterPasswordWatcher(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after typing or deleting alike, so the button state always reflects the latest
        // text; the other hooks do nothing.
        PhoneRegisterActivity.updateButtonState(activity);
    }
}
