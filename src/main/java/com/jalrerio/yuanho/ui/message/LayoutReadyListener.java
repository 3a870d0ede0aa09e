/*
 * Reacts to global layout passes of a view tree by calling a layout handler on a ChatActivity
 * (kind 0), an HdActivity (kind 1) or a PlpChatActivity (any other kind).
 */
package com.jalrerio.yuanho.ui.message;

import android.view.ViewTreeObserver;

import com.jalrerio.yuanho.base.BaseActivity;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final BaseActivity activity;

    public LayoutReadyListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // This fires on each layout pass, not once; the activity must be the subclass the kind
        // names, or the cast throws.
        switch (kind) {
            case 0:
                ChatActivity.syncMatchFloatMargin((ChatActivity) activity);
                return;
            case 1:
                HdActivity.onLayoutChanged((HdActivity) activity);
                return;
            default:
                PlpChatActivity.onLayoutChanged((PlpChatActivity) activity);
        }
    }
}
