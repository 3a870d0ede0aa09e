package com.jalrerio.yuanho.util;

/**
 * The floating button's touch listener: GestureTouchListener's mode 0 (drag the float window,
 * report taps) under the name BaseActivity uses.
 */
public final class FloatTouchListener extends GestureTouchListener {

    public FloatTouchListener(FloatViewManager manager, int mode) {
        super(manager, mode);
    }
}
