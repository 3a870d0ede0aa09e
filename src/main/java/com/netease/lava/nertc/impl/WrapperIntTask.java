/*
 * Runnable that forwards a NERtcSinkWrapper and two ints. kind 0 calls handleWrapperInts, and any
 * other value calls dispatchWrapperInts.
 */
package com.netease.lava.nertc.impl;

public final class WrapperIntTask implements Runnable {
    public final int kind;

    public final NERtcSinkWrapper wrapper;
    public final int first;
    public final int second;

    public WrapperIntTask(NERtcSinkWrapper wrapper, int first, int second, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The default branch covers every kind except 0.
        switch (this.kind) {
            default:
                NERtcSinkWrapper.dispatchWrapperInts(this.wrapper, this.first, this.second);
                return;
            case 0:
                NERtcSinkWrapper.handleWrapperInts(this.wrapper, this.first, this.second);
        }
    }
}
