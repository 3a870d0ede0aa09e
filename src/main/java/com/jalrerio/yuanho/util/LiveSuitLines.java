package com.jalrerio.yuanho.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live chart of the swipe screen's DIY slots: a SuitLines that the screen builds in code and
 * that grows by one point per level change (UiTaskRunnable type 4), keeping the newest points in
 * view.
 */
public class LiveSuitLines extends SuitLines {

    public LiveSuitLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
