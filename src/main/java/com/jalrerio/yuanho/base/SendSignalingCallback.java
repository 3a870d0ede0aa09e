/*
 * Logs the outcome of sending a signal to peer. Errors are also passed to onImErrorCode, the same
 * handler used for IM login failures.
 */
package com.jalrerio.yuanho.base;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;

class SendSignalingCallback implements V2TIMCallback {
    public final String peer;

    public SendSignalingCallback(String peer) {
        this.peer = peer;
    }

    public void onSuccess() {
        FrApplication.logCallDebug("send signaling success peer=" + this.peer);
    }

    public void onError(int code, String desc) {
        YhLog.logErrorWithTag("VerifyCallHd", "send signaling fail code=" + code + " desc=" + desc + " peer=" + this.peer);
        FrApplication.instance.onImErrorCode(code);
    }
}
