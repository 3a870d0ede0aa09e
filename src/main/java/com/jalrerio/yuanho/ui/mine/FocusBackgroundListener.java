package com.jalrerio.yuanho.ui.mine;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Swaps the view's background colour on focus changes. The colours are ARGB ints.
 */
public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final int focusedColor;
    public final int unfocusedColor;
    public final View view;

    public FocusBackgroundListener(View view, int focusedColor, int unfocusedColor) {
        this.view = view;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Paints the view given to the constructor, not the one passed in, and creates a new
        // drawable each time.
        this.view.setBackground(new ColorDrawable(hasFocus ? this.focusedColor : this.unfocusedColor));
    }
}
