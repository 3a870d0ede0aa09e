/*
 * Keeps the account screen in step with typing: after each edit it shows the clear icon only when
 * the field has text and asks the activity to recheck whether submit is allowed.
 */
package com.jalrerio.yuanho.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalrerio.yuanho.databinding.ActivityForgetPwdCodeBinding;

class ForgetPwdCodeWatcher implements TextWatcher {
    public final ForgetPwdCodeActivity activity;

    public ForgetPwdCodeWatcher(ForgetPwdCodeActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        ActivityForgetPwdCodeBinding binding = this.activity.binding;
        // 8 is View.GONE and 0 is View.VISIBLE, so the icon is hidden while the field is empty.
        binding.clearImage.setVisibility(TextUtils.isEmpty(binding.codeInput.getText()) ? 8 : 0);
        this.activity.updateSubmitEnabled();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
