/*
 * Carries a NERtcCallbackEx and four ints to a static NERtcSinkWrapper method when run. kind picks
 * the method: 0 selects the notify variant, and any other value selects the post variant.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

public final class CallbackFourIntTask implements Runnable {
    public final int kind;

    public final NERtcCallbackEx callback;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    public CallbackFourIntTask(NERtcCallbackEx callback, int first, int second,
                        int third, int fourth, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


    @Override
    public final void run() {
        // The default label is written first, but case matching ignores label order. For example,
        // kind 0 reaches notifyCallbackExFourInts, while kind 1 or kind -3 reaches
        // postCallbackExFourInts.
        switch (this.kind) {
            default:
                NERtcSinkWrapper.postCallbackExFourInts(this.callback, this.first, this.second, this.third, this.fourth);
                return;
            case 0:
                NERtcSinkWrapper.notifyCallbackExFourInts(this.callback, this.first, this.second, this.third, this.fourth);
        }
    }
}
