package com.jalrerio.yuanho.tx;

import android.app.Activity;
import android.view.View;

import com.jalrerio.yuanho.util.DialogUtils;

/**
 * Click handler shared by several screens; kind fixes the target's type. Kind 0 closes the
 * activity, kind 4 confirms the AI package exchange with the package held in
 * DialogUtils.pendingIntB (-1 when the balance is short, which opens the shell page), and kind 5
 * and any other kind run the target as a Runnable.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((Activity) target).finish();
                return;
            case 4:
                ((DialogUtils.DialogValueListener) target).onValueSelected(String.valueOf(DialogUtils.pendingIntB));
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
