/*
 * Focus listener whose behaviour is chosen by mode. Mode 0 treats target as a VerificationCodeView
 * and redraws its boxes; any other mode treats target as an EditText array and hides the keyboard
 * once none of those fields holds focus. The cast of target depends on mode, so callers must pass
 * a matching pair to the constructor.
 */
package com.jalrerio.yuanho.view;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeHandler(Object codeView, int mode) {
        this.mode = mode;
        this.target = codeView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                VerificationCodeView codeView = (VerificationCodeView) target;
                EditText editText = codeView.inputEditText;
                int index = 0;
                // On focus loss every box gets the plain background and its cursor is hidden (8 is
                // View.GONE).
                if (!hasFocus) {
                    while (index < codeView.codeLength) {
                        codeView.boxLayouts[index].setBackgroundResource(codeView.boxBackground);
                        codeView.cursorViews[index].setVisibility(8);
                        index++;
                    }
                    return;
                } else {
                    // On focus gain the highlighted box follows the typed length, capped at the
                    // last box: with codeLength 6 and six characters typed, box 5 is focused; null
                    // or empty text gives box 0.
                    int length = editText.getText() == null ? index : editText.getText().length();
                    codeView.updateFocus(Math.min(length, codeView.codeLength - 1));
                    return;
                }

            default:
                // As material's date input fields do: the keyboard hides once none of the fields
                // has the focus.
                for (EditText field : (EditText[]) target) {
                    if (field.hasFocus()) {
                        return;
                    }
                }
                ViewUtils.hideKeyboard(view, false);
        }
    }
}
