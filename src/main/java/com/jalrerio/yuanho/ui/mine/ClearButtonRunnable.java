/*
 * Keeps a clear button in step with its text field. When run, it shows the button only while the
 * field holds text, then asks the bind activity to re-check its input state.
 */
package com.jalrerio.yuanho.ui.mine;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

public final class ClearButtonRunnable implements Runnable {
    public final BindEmailOrPhoneActivity activity;
    public final ImageView clearButton;
    public final EditText inputField;

    public ClearButtonRunnable(BindEmailOrPhoneActivity bindEmailOrPhoneActivity, ImageView imageView, EditText editText) {
        this.activity = bindEmailOrPhoneActivity;
        this.clearButton = imageView;
        this.inputField = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 8 is View.GONE and 0 is View.VISIBLE, so empty or null text hides the button.
        this.clearButton.setVisibility(TextUtils.isEmpty(this.inputField.getText()) ? 8 : 0);
        this.activity.updateInputState();
    }
}
