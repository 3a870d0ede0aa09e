/*
 * Accepts an incoming call invite when its confirm button is clicked. It closes the current dialog
 * and builds a kind 0 InviteRoomTask that enters the call room. For a positive call id with a
 * verify-card call type, the accept first goes through VerifyCardCallHelper; otherwise the room is
 * entered at once.
 */
package com.jalrerio.yuanho.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jalrerio.yuanho.util.VerifyCardCallHelper;

public final class InviteAcceptClickListener implements View.OnClickListener {
    public final FrApplication app;
    public final long callId;
    public final String callType;
    public final String friendUid;
    public final String friendName;
    public final String friendAvatar;
    public final Bundle extras;

    public InviteAcceptClickListener(FrApplication app, long callId, String callType, String friendUid, String friendName, String friendAvatar, Bundle extras) {
        this.app = app;
        this.callId = callId;
        this.callType = callType;
        this.friendUid = friendUid;
        this.friendName = friendName;
        this.friendAvatar = friendAvatar;
        this.extras = extras;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = app.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        InviteRoomTask enterRoom = new InviteRoomTask(
                app,
                callId,
                callType,
                friendUid,
                friendName,
                friendAvatar,
                extras);

        // Example: a callId of 0, or a call type that isCallType rejects, takes the legacy path
        // and runs the room task synchronously within this click.
        if (callId <= 0 || !VerifyCardCallHelper.isCallType(callType)) {
            FrApplication.logCallDebug("invite accept → legacy room (no verify callId)");
            enterRoom.run();
            return;
        }
        FrApplication.logCallDebug("invite accept → call/accept callId=" + callId);
        // The room task is handed over here and not run; whether it runs depends on
        // InviteAcceptCallback.
        VerifyCardCallHelper.acceptCall(callId, new InviteAcceptCallback(callId, enterRoom));
    }
}
