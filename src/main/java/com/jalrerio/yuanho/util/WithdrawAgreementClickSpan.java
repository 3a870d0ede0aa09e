/*
 * A clickable span that hands each tap to a PearlWithdrawClickListener and draws its text in a
 * given color, bold and without underline.
 */
package com.jalrerio.yuanho.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrerio.yuanho.ui.mine.PearlWithdrawClickListener;

class WithdrawAgreementClickSpan extends ClickableSpan {
    public final PearlWithdrawClickListener listener;
    public final int linkColor;

    public WithdrawAgreementClickSpan(PearlWithdrawClickListener listener, int linkColor) {
        this.listener = listener;
        this.linkColor = linkColor;
    }

    @Override
    public final void onClick(@NonNull View view) {
        this.listener.onClick(view);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        // linkColor goes straight to setColor, so callers must pass a resolved color value, not a
        // resource id.
        textPaint.setColor(this.linkColor);
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
    }
}
