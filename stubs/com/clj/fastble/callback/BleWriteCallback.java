// Stand-in for FastBle's BleWriteCallback (com.clj.fastble, not served). current/total count the
// packets of a split write, starting at 1.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
