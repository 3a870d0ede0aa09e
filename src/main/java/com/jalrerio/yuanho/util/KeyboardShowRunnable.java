/*
 * Kind 0 asks the verification code view for input focus. Any other kind shows the soft keyboard
 * for the view's inputEditText.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrerio.yuanho.view.VerificationCodeView;

public final class KeyboardShowRunnable implements Runnable {
    public final int kind;
    public final VerificationCodeView view;

    public KeyboardShowRunnable(VerificationCodeView view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            view.requestInputFocus();
        } else {
            View inputEditText = view.inputEditText;
            // A null context or a missing input service skips the request without error.
            if (inputEditText.getContext() != null) {
                InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(inputEditText, 1);
                }
            }
        }
    }
}
