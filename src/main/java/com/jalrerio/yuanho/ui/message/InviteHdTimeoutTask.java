/*
 * A timer task that moves to the main thread once the invite wait runs out. If the invite is still
 * pending on a live screen, it withdraws the invite: a missed notice and a cancel signal go to the
 * peer, and the screen closes with the unanswered message.
 */
package com.jalrerio.yuanho.ui.message;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;

import java.util.TimerTask;

/**
 * The caller's invite went unanswered: the peer is told it was missed and the invite is
 * withdrawn.
 */
class InviteHdTimeoutTask extends TimerTask {
    final InviteHdActivity activity;

    InviteHdTimeoutTask(InviteHdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new DeferredTaskRunnable(this, 3));
    }

    public static void runInviteTimeout(InviteHdTimeoutTask task) {
        InviteHdActivity activity = task.activity;
        // Clearing invitePending first makes any later run return here; a null or empty callType
        // is reported to the peer as "interact".
        if (activity.isFinishing() || activity.isDestroyed() || !activity.invitePending) {
            return;
        }
        activity.invitePending = false;
        String scene = activity.callType == null || activity.callType.isEmpty() ? "interact" : activity.callType;
        HdInteractImHelper.sendMissed(activity.friendUID, scene);
        FrApplication.sendSignaling(activity.friendUID, "", "cancel");
        activity.close(R.string.label_yq_hd_wr_jt);
    }
}
