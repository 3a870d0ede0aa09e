/*
 * Runnable that passes a target, a boolean flag and an int code to one of three NERtcSinkWrapper
 * methods. Kinds 0 and 1 cast target to NERtcSinkWrapper, and every other kind casts it to
 * NERtcCallbackEx.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

public final class WrapperBooleanTask implements Runnable {
    public final int kind;

    public final Object target;
    public final boolean flag;
    public final int code;

    /**
     * kind is taken as given. For example, (cb, true, 5, 2) later calls notifyCallbackExFlag(cb,
     * true, 5).
     */
    public WrapperBooleanTask(Object target, boolean flag, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.code = code;
    }

    /**
     * This overload always sets kind 0 and therefore always reaches handleWrapperFlag.
     */
    public WrapperBooleanTask(int code, NERtcSinkWrapper target, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.code = code;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                NERtcSinkWrapper.notifyCallbackExFlag((NERtcCallbackEx) this.target, this.flag, this.code);
                return;
            case 1:
                NERtcSinkWrapper.dispatchWrapperFlag(this.code, (NERtcSinkWrapper) this.target, this.flag);
                return;
            case 0:
                NERtcSinkWrapper.handleWrapperFlag(this.code, (NERtcSinkWrapper) this.target, this.flag);
        }
    }
}
