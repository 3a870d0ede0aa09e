/*
 * Gives focus to the code input view when run. Every action value, whether 0, 1 or any other,
 * makes the same requestInputFocus call, so the number only tells instances apart.
 */
package com.jalrerio.yuanho.ui.login;

public final class VerifyCodeRunnable implements Runnable {
    public final int action;
    public final VerifyCodeActivity activity;

    public VerifyCodeRunnable(VerifyCodeActivity verifyCodeActivity, int action) {
        this.action = action;
        this.activity = verifyCodeActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.binding.codeView.requestInputFocus();
                return;
            case 1:
                this.activity.binding.codeView.requestInputFocus();
                return;
            default:
                this.activity.binding.codeView.requestInputFocus();
                return;
        }
    }
}
