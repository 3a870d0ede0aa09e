/*
 * Rejects any insertion that contains a character other than a letter or digit by dropping the
 * whole inserted run; otherwise the input is kept as typed.
 */
package com.jalrerio.yuanho.view;

import android.text.InputFilter;
import android.text.Spanned;

public final class AlphanumericInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstStart, int dstEnd) {
        int zero = VerificationCodeView.ZERO;
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(charSequence.charAt(i))) {
                // An empty result discards the entire replacement, so pasting "ab-1" inserts
                // nothing rather than "ab1".
                return "";
            }
        }
        // Null tells the framework to accept the source text unchanged.
        return null;
    }
}
