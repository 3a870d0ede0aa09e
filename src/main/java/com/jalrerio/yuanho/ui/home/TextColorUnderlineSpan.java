/*
 * UnderlineSpan that keeps a reference to a TextView. Each time the span styles its text, it turns
 * on underlining and copies the view's current text color onto the paint, so a later color change
 * on the view also shows in the spanned text.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

class TextColorUnderlineSpan extends UnderlineSpan {
    public final TextView textView;

    public TextColorUnderlineSpan(TextView textView) {
        super();
        this.textView = textView;
    }

    // Underlines the text and keeps the view's current text color.
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(true);
        textPaint.setColor(this.textView.getCurrentTextColor());
    }
}
