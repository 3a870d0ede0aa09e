// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * C2C invitations. An invitation stays pending until the invitee accepts or rejects it, the
 * inviter cancels it, or its timeout (seconds, 0 for none) runs out; each side's listeners hear
 * of it when that side is logged in here.
 */
public class V2TIMSignalingManager {
    static final V2TIMSignalingManager INSTANCE = new V2TIMSignalingManager();
    static final Listeners<V2TIMSignalingListener> listeners = new Listeners<>();
    static final int ERR_INVALID_INVITE = 8010;
    /** inviteID to inviter and to invitee, for pending invitations. */
    static final Map<String, String> inviters = new HashMap<>();
    static final Map<String, String> invitees = new HashMap<>();

    public void addSignalingListener(V2TIMSignalingListener listener) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.checkProcess();
            listeners.add(listener);
        }
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.checkProcess();
            listeners.remove(listener);
        }
    }

    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                         int timeout, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return null;
            if (TextUtils.isEmpty(invitee)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no invitee");
                return null;
            }
            if (V2TIMFriendshipManager.blocks(invitee, me)) {
                V2TIMManager.error(callback, V2TIMMessageManager.ERR_IN_BLACKLIST, "the invitee has blacklisted the inviter");
                return null;
            }
            String inviteID = UUID.randomUUID().toString();
            inviters.put(inviteID, me);
            invitees.put(inviteID, invitee);
            V2TIMManager.reply(callback, null);
            List<String> inviteeList = Collections.singletonList(invitee);
            // Only an invitee who is logged in here at this moment hears of the invitation.
            // onlineUserOnly and offlinePushInfo are never read, so an invitee who logs in later
            // gets nothing. The Tencent IM SDK differs: with onlineUserOnly false, it also reaches
            // an offline invitee through offline push.
            if (V2TIMManager.online(invitee)) {
                V2TIMManager.post(() -> {
                    for (V2TIMSignalingListener l : listeners.all()) l.onReceiveNewInvitation(inviteID, me, "", inviteeList, data);
                });
            }
            if (timeout > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    synchronized (V2TIMManager.LOCK) {
                        if (!invitees.containsKey(inviteID)) return;
                        inviters.remove(inviteID);
                        invitees.remove(inviteID);
                        if (!V2TIMManager.online(me) && !V2TIMManager.online(invitee)) return;
                    }
                    for (V2TIMSignalingListener l : listeners.all()) l.onInvitationTimeout(inviteID, new ArrayList<>(inviteeList));
                }, timeout * 1000L);
            }
            return inviteID;
        }
    }

    /** By the inviter; the invitee hears onInvitationCancelled. */
    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null || !close(inviteID, me, true, callback)) return;
            String invitee = invitees.remove(inviteID);
            if (V2TIMManager.online(invitee)) {
                V2TIMManager.post(() -> {
                    for (V2TIMSignalingListener l : listeners.all()) l.onInvitationCancelled(inviteID, me, data);
                });
            }
        }
    }

    /** By the invitee; the inviter hears onInviteeAccepted. */
    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, true, callback);
    }

    /** By the invitee; the inviter hears onInviteeRejected. */
    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, false, callback);
    }

    private void answer(String inviteID, String data, boolean accepted, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null || !close(inviteID, me, false, callback)) return;
            String inviter = inviters.remove(inviteID);
            if (V2TIMManager.online(inviter)) {
                V2TIMManager.post(() -> {
                    for (V2TIMSignalingListener l : listeners.all()) {
                        if (accepted) l.onInviteeAccepted(inviteID, me, data);
                        else l.onInviteeRejected(inviteID, me, data);
                    }
                });
            }
        }
    }

    /** Checks that me is the inviter (or the invitee) of a pending invitation and ends it. */
    private static boolean close(String inviteID, String me, boolean asInviter, V2TIMCallback callback) {
        String party = inviteID == null ? null : (asInviter ? inviters : invitees).get(inviteID);
        if (!me.equals(party)) {
            V2TIMManager.error(callback, ERR_INVALID_INVITE, "no such pending invitation");
            return false;
        }
        (asInviter ? inviters : invitees).remove(inviteID);
        V2TIMManager.reply(callback, null);
        return true;
    }

    static void reset() {
        inviters.clear();
        invitees.clear();
        listeners.markStale();
    }
}
