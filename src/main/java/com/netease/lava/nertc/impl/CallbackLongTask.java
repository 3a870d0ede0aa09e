/*
 * Runnable that forwards a NERtcCallbackEx, an int and a long to NERtcSinkWrapper. kind 0 calls
 * notifyCallbackExLong, and any other kind calls postCallbackExLong.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

public final class CallbackLongTask implements Runnable {
    public final int kind;

    public final NERtcCallbackEx callback;
    public final int first;
    public final long value;

    public CallbackLongTask(NERtcCallbackEx callback, int first, long value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.value = value;
    }

    @Override
    public final void run() {
        // The default branch, listed first, covers every kind except 0.
        switch (this.kind) {
            default:
                NERtcSinkWrapper.postCallbackExLong(this.callback, this.first, this.value);
                return;
            case 0:
                NERtcSinkWrapper.notifyCallbackExLong(this.callback, this.first, this.value);
        }
    }
}
