package com.jalrerio.yuanho.ui.message;

import com.netease.lava.nertc.sdk.NERtcCallback;

/**
 * Defers an NERtcCallback event together with its timestamp. Kind 0 needs an HdRtcCallback
 * callback, and any other kind a VerifyCardRtcCallback.
 */
public final class NertcCallbackRunnable implements Runnable {
    public final int kind;
    public final NERtcCallback callback;
    public final long timestamp;

    public NertcCallbackRunnable(NERtcCallback callback, long timestamp, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HdRtcCallback.showRemoteVideo((HdRtcCallback) callback, timestamp);
                return;
            default:
                VerifyCardRtcCallback.runRemoteVideoStart((VerifyCardRtcCallback) callback, timestamp);
        }
    }
}
