package com.jalrerio.yuanho.ui.message;

/**
 * payload must be a VerifyCardRtcCallback for kinds 0 and 1, and a VerifyCardPageChangeListener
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
                VerifyCardRtcCallback.runDisconnect((VerifyCardRtcCallback) payload, index);
                return;
            case 1:
                VerifyCardRtcCallback.runUserLeave((VerifyCardRtcCallback) payload, index);
                return;
            default:
                VerifyCardPageChangeListener.runApplyTabStyle((VerifyCardPageChangeListener) payload, index);
        }
    }
}
