/*
 * Result handler for accepting a call with callId. On success it runs the given InviteRoomTask. On
 * failure it shows the message in a toast and clears the busyness flag, so later invites are not
 * refused as busy.
 */
package com.jalrerio.yuanho.base;

import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.VerifyCardCallHelper;
import com.jalrerio.yuanho.util.YhLog;

class InviteAcceptCallback implements VerifyCardCallHelper.AcceptCallCallback {
    public final long callId;
    public final InviteRoomTask callback;

    public InviteAcceptCallback(long callId, InviteRoomTask callback) {
        this.callId = callId;
        this.callback = callback;
    }

    public void onSuccess() {
        FrApplication.logCallDebug("call/accept success callId=" + this.callId);
        // run is called directly, on whichever thread delivers this callback.
        this.callback.run();
    }

    public void onError(String msg) {
        YhLog.logErrorWithTag("VerifyCallHd", "call/accept fail callId=" + this.callId + " msg=" + msg);
        ToastUtils.show2(msg, 1);
        PreferencesUtils.putBoolean("busyness", false);
    }
}
