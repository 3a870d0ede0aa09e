// Stand-in for com.hjq.shape.view.ShapeTextView (ShapeView, not served): a TextView whose text
// colour (flat or gradient) comes from its TextColorBuilder.
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends TextView {
    private final TextColorBuilder textColorBuilder = new TextColorBuilder(this);

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextColorBuilder getTextColorBuilder() {
        return textColorBuilder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient follows the view's size, which is known only once laid out.
        if (textColorBuilder.isGradient()) {
            getPaint().setShader(textColorBuilder.buildShader());
        }
        super.onDraw(canvas);
    }
}
