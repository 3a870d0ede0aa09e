/*
 * Handles the delete key for a VerificationCodeView by trimming the last character from its input
 * field, consuming the event only when a character was actually removed.
 */
package com.jalrerio.yuanho.view;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

public final class BackspaceKeyListener implements View.OnKeyListener {
    public final VerificationCodeView codeView;

    public BackspaceKeyListener(VerificationCodeView codeView) {
        this.codeView = codeView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int zero = VerificationCodeView.ZERO;
        // Only ACTION_DOWN is handled so one press deletes one character; the matching key-up
        // falls through.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            Editable text = codeView.inputEditText.getText();
            if (text != null && text.length() > 0) {
                text.delete(text.length() - 1, text.length());
                return true;
            }
        }
        // Returning false leaves default handling in place, e.g. for an empty field or any other
        // key.
        return false;
    }
}
