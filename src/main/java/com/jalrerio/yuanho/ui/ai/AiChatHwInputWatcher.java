/*
 * Keeps the send button visible only while the chat input holds text and hides it otherwise. After
 * each edit it reads the input from the activity's binding instead of using the Editable argument.
 */
package com.jalrerio.yuanho.ui.ai;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps sendBtn visible only while the input holds text. It reads the field itself rather than the
 * Editable argument.
 */
class AiChatHwInputWatcher implements TextWatcher {
    public final AiChatHwActivity activity;

    public AiChatHwInputWatcher(AiChatHwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only length is tested, so whitespace such as " " still shows the button.
        if (!TextUtils.isEmpty(activity.binding.chatMessageInput.getText().toString())) {
            activity.binding.sendBtn.setVisibility(View.VISIBLE);
        } else {
            activity.binding.sendBtn.setVisibility(View.GONE);
        }
    }
}
