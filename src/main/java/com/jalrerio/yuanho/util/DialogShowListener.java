/*
 * When a dialog is shown, kind 0 queues a focus request on its VerificationCodeView. Any other
 * kind casts the target to CountDownTimer and starts it, so a null target there throws
 * NullPointerException.
 */
package com.jalrerio.yuanho.util;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.jalrerio.yuanho.view.VerificationCodeView;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /** 0 = focus the {@link VerificationCodeView} in {@code target}; otherwise start the {@link CountDownTimer} in {@code target}. */
    public final int kind;
    public final Object target;

    public DialogShowListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (kind == 0) {
            VerificationCodeView view = (VerificationCodeView) target;
            if (view != null) {
                // Posting to the view delays the focus request until the view's queue runs it,
                // rather than doing it inside the show callback.
                view.post(new KeyboardShowRunnable(view, 0));
            }
        } else {
            ((CountDownTimer) target).start();
        }
    }
}
