package com.jalrerio.yuanho.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The floating chat button's root (BaseActivity inflates item_float_view into it). Dragging and
 * taps are handled by the touch listener set on it, driven by its FloatViewManager.
 */
public class FloatView extends FrameLayout {

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
