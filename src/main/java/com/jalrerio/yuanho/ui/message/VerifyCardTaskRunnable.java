package com.jalrerio.yuanho.ui.message;

/**
 * payload must be a VerifyCardHdActivity$2 for kinds 0 and 1, and a VerifyCardHdActivity$4
 * otherwise. A mismatch throws ClassCastException only when run. index is passed through
 * unchanged.
 */
public final class VerifyCardTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final int index;

    public VerifyCardTaskRunnable(int index, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                VerifyCardHdActivity$2.runDisconnect((VerifyCardHdActivity$2) payload, index);
                return;
            case 1:
                VerifyCardHdActivity$2.runUserLeave((VerifyCardHdActivity$2) payload, index);
                return;
            default:
                VerifyCardHdActivity$4.runApplyTabStyle((VerifyCardHdActivity$4) payload, index);
        }
    }
}
