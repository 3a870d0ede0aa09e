/*
 * Runnable that carries a target, a name, a timestamp and an int code to NERtcSinkWrapper. The
 * constructor fixes both kind and target type: a NERtcSinkWrapper gives kind 0 and
 * handleNamedTimestamp, and a NERtcCallbackEx gives kind 1 and notifyNamedCode.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

public final class StringLongTask implements Runnable {
    public final int kind;

    /**
     * Typed as Object because it holds either target type; run casts it according to kind.
     */
    public final Object target;

    public final String name;

    public final long timestamp;

    public final int code;

    public StringLongTask(NERtcSinkWrapper target, String name, long timestamp, int code) {
        this.kind = 0;
        this.target = target;
        this.name = name;
        this.timestamp = timestamp;
        this.code = code;
    }

    public StringLongTask(NERtcCallbackEx target, String name, int code, long timestamp) {
        this.kind = 1;
        this.target = target;
        this.name = name;
        this.code = code;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Reached for kind 1, the only other value the constructors set.
            default:
                NERtcSinkWrapper.notifyNamedCode((NERtcCallbackEx) this.target, this.name, this.code, this.timestamp);
                return;
            case 0:
                NERtcSinkWrapper.handleNamedTimestamp((NERtcSinkWrapper) this.target, this.name, this.timestamp, this.code);
        }
    }
}
