// Stand-in for com.hjq.shape.builder.TextColorBuilder (ShapeView, not served). The callers use the
// shrunk names: h = gradient colours, i = gradient orientation (0 vertical, 1 horizontal),
// b() = apply to the text view.
package com.hjq.shape.builder;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class TextColorBuilder {
    private final TextView textView;
    public int[] h;
    public int i;

    public TextColorBuilder(TextView textView) {
        this.textView = textView;
    }

    /** Whether the text is drawn with a gradient (two colours or more). */
    public boolean isGradient() {
        return h != null && h.length > 1;
    }

    /** The gradient shader for the view's current size, or null for a flat colour. */
    public Shader buildShader() {
        if (!isGradient()) {
            return null;
        }
        int w = Math.max(1, textView.getWidth());
        int ht = Math.max(1, textView.getHeight());
        return i == 1
                ? new LinearGradient(0, 0, w, 0, h, null, Shader.TileMode.CLAMP)
                : new LinearGradient(0, 0, 0, ht, h, null, Shader.TileMode.CLAMP);
    }

    public void b() {
        if (h != null && h.length > 0) {
            textView.setTextColor(h[0]);
        }
        textView.getPaint().setShader(buildShader());
        textView.invalidate();
    }
}
