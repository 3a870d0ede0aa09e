package com.jalrerio.yuanho.base;

import android.view.View;
import android.view.WindowInsets;

import java.util.function.Consumer;

/**
 * Hands the navigation bar height in pixels from the window insets to the callback, and leaves
 * the insets to the view's default handling.
 */
public final class InsetsConsumerListener implements View.OnApplyWindowInsetsListener {
    public final Consumer<Integer> callback;

    public InsetsConsumerListener(Consumer<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int navBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        callback.accept(navBarHeight);
        return view.onApplyWindowInsets(insets);
    }
}
