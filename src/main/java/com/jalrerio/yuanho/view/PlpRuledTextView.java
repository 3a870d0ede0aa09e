/*
 * Text view that can draw horizontal rules behind its text. One rule goes under each laid-out
 * line, and more follow at line-height spacing down to the bottom of the view. setRuled turns this
 * on or off and adds extra bottom padding of twice the rule stroke width on top of the padding
 * captured in the constructor. Rules are drawn before super.onDraw, so the text paints over them.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;

public class PlpRuledTextView extends AppCompatTextView {
    public final Paint rulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bottom padding at construction. setRuled always computes the new bottom padding from this
     * value.
     */
    public final int basePaddingBottom;
    public boolean ruled;

    public PlpRuledTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        rulePaint.setColor(ContextCompat.getColor(context, R.color.theme_plp_throw_rule));
        rulePaint.setStrokeWidth(getResources().getDimension(R.dimen.plp_catch_dp_1));
        basePaddingBottom = getPaddingBottom();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        Layout layout = getLayout();
        if (ruled && layout != null && layout.getLineCount() > 0) {
            float left = getCompoundPaddingLeft();
            float right = getWidth() - getCompoundPaddingRight();
            // Added to each line baseline, this offset puts each rule just below the text's
            // descenders.
            float firstBaseline = getExtendedPaddingTop()
                    + getPaint().descent()
                    + rulePaint.getStrokeWidth();
            // Stops half a stroke short of the bottom so the last rule is not cut off.
            float bottom = getHeight() - rulePaint.getStrokeWidth() / 2f;
            float y = firstBaseline;
            for (int index = 0; index < layout.getLineCount(); index++) {
                // y keeps the last position tried, which the filler loop below continues from.
                y = firstBaseline + layout.getLineBaseline(index);
                if (y > bottom) {
                    break;
                }
                canvas.drawLine(left, y, right, y, rulePaint);
            }
            // The floor of 1 keeps the filler loop advancing if the line height is ever 0.
            float lineHeight = Math.max(1, getLineHeight());
            // If the first loop broke because a rule passed the bottom, y is already past it and
            // the filler loop does nothing.
            y += lineHeight;
            while (y <= bottom) {
                canvas.drawLine(left, y, right, y, rulePaint);
                y += lineHeight;
            }
        }
        super.onDraw(canvas);
    }

    public void setRuled(boolean ruled) {
        this.ruled = ruled;
        // Example: a 3px stroke adds ceil(6) = 6px of bottom padding. Turning rules off restores
        // the base padding.
        int extraBottom = ruled ? (int) Math.ceil(rulePaint.getStrokeWidth() * 2f) : 0;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), basePaddingBottom + extraBottom);
        invalidate();
    }
}
