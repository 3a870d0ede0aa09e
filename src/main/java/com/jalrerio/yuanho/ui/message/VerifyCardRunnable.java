/*
 * Runs one of four steps of a verify-card call on its VerifyCardHdActivity: call connected (kind
 * 0), timer update (kind 1), timeout (kind 2) or finish (any other kind).
 */
package com.jalrerio.yuanho.ui.message;

public final class VerifyCardRunnable implements Runnable {
    public final int kind;
    public final VerifyCardHdActivity activity;

    public VerifyCardRunnable(VerifyCardHdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 3 and any higher or negative value all finish the call.
        switch (kind) {
            case 0:
                VerifyCardHdActivity.onCallConnected(activity);
                return;
            case 1:
                VerifyCardHdActivity.updateCallTimer(activity);
                return;
            case 2:
                VerifyCardHdActivity.onCallTimeout(activity);
                return;
            default:
                VerifyCardHdActivity.finishCall(activity);
        }
    }
}
