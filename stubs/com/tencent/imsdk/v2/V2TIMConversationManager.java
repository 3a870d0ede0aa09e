// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * C2C conversations ("c2c_" + peer). One shows in an account's list from its first message until
 * it is deleted; unread counts and the last message come from the messages the account holds.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    static final Listeners<V2TIMConversationListener> listeners = new Listeners<>();
    /** owner to peer to state. */
    static final Map<String, Map<String, ConversationState>> states = new HashMap<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.checkProcess();
            listeners.add(listener);
        }
    }

    /** Pinned first, then the latest activity first; nextSeq is where the page starts. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            if (nextSeq < 0 || count <= 0) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>();
            for (Map.Entry<String, ConversationState> e : states(me).entrySet()) {
                if (e.getValue().shown) all.add(snapshot(me, e.getKey()));
            }
            Collections.sort(all, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.orderKey, a.orderKey));
            // Here nextSeq is an index into the sorted list of shown conversations, and the
            // reply's nextSeq is the next index, or 0 once finished; the SDK's value is only a
            // cursor to pass back. With 25 shown and count 10, pages reply 10, then 20, then 0
            // with finished true.
            int from = (int) Math.min(nextSeq, all.size());
            int to = (int) Math.min((long) from + count, all.size());
            boolean finished = to >= all.size();
            V2TIMManager.reply(callback, new V2TIMConversationResult(finished ? 0 : to, finished, new ArrayList<>(all.subList(from, to))));
        }
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            String peer = peerOf(conversationID, callback);
            if (peer == null) return;
            V2TIMManager.reply(callback, snapshot(me, peer));
        }
    }

    /** Drops the conversations from the list and their unread counts; clearMessage also drops the history. */
    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMConversationOperationResult> results = new ArrayList<>();
            List<String> deleted = new ArrayList<>();
            for (String id : conversationIDList == null ? new ArrayList<String>() : conversationIDList) {
                String peer = peerOf(id);
                if (peer == null) {
                    results.add(new V2TIMConversationOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID"));
                    continue;
                }
                for (V2TIMMessage m : V2TIMMessageManager.chat(me, peer)) m.read = true;
                if (clearMessage) V2TIMMessageManager.chat(me, peer).clear();
                ConversationState s = state(me, peer);
                s.shown = false;
                s.pinned = false;
                deleted.add(id);
                results.add(new V2TIMConversationOperationResult(id, 0, ""));
            }
            V2TIMManager.reply(callback, results);
            if (!deleted.isEmpty() && V2TIMManager.online(me)) {
                long total = totalUnread(me);
                V2TIMManager.post(() -> {
                    for (V2TIMConversationListener l : listeners.all()) l.onConversationDeleted(deleted);
                    for (V2TIMConversationListener l : listeners.all()) l.onTotalUnreadMessageCountChanged(total);
                });
            }
        }
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            String peer = peerOf(conversationID, callback);
            if (peer == null) return;
            state(me, peer).pinned = isPinned;
            V2TIMManager.reply(callback, null);
            changed(me, peer, false);
        }
    }

    /** Marks the received messages up to cleanTimestamp (seconds; 0 for all) as read. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            String peer = peerOf(conversationID, callback);
            if (peer == null) return;
            V2TIMMessageManager.markRead(me, peer, cleanTimestamp);
            V2TIMManager.reply(callback, null);
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me != null) V2TIMManager.reply(callback, totalUnread(me));
        }
    }

    // ---- shared with the other managers ----

    static String peerOf(String conversationID) {
        // Only "c2c_" ids with a non-empty peer are accepted, so a group conversation id, which
        // the SDK supports, is rejected as invalid here.
        return conversationID != null && conversationID.startsWith("c2c_") && conversationID.length() > 4
                ? conversationID.substring(4) : null;
    }

    /** The peer of a conversation, or null after reporting the invalid id to the callback. */
    private static String peerOf(String conversationID, Object callback) {
        String peer = peerOf(conversationID);
        if (peer == null) V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
        return peer;
    }

    static Map<String, ConversationState> states(String owner) {
        Map<String, ConversationState> m = states.get(owner);
        if (m == null) states.put(owner, m = new HashMap<>());
        return m;
    }

    static ConversationState state(String owner, String peer) {
        ConversationState s = states(owner).get(peer);
        if (s == null) states(owner).put(peer, s = new ConversationState());
        return s;
    }

    /** A message came in or went out: the conversation shows and moves up. True when it is new in the list. */
    static boolean touch(String owner, String peer, long order) {
        ConversationState s = state(owner, peer);
        boolean isNew = !s.shown;
        s.shown = true;
        s.order = order;
        return isNew;
    }

    static V2TIMConversation snapshot(String owner, String peer) {
        ConversationState s = state(owner, peer);
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = "c2c_" + peer;
        c.userID = peer;
        V2TIMUserFullInfo profile = V2TIMManager.profile(peer);
        String remark = V2TIMFriendshipManager.remark(owner, peer);
        c.showName = !TextUtils.isEmpty(remark) ? remark : !TextUtils.isEmpty(profile.nickName) ? profile.nickName : peer;
        c.faceUrl = profile.faceUrl;
        c.pinned = s.pinned;
        c.orderKey = s.order;
        // Unread count and last message are recomputed by scanning the account's stored messages
        // on each snapshot, where the SDK reads them from the conversation it keeps synced with
        // the server.
        for (V2TIMMessage m : V2TIMMessageManager.chat(owner, peer)) {
            if (!m.isRead() && !m.excludedFromUnreadCount) c.unreadCount++;
            if (!m.excludedFromLastMessage) c.lastMessage = m;
        }
        return c;
    }

    static long totalUnread(String owner) {
        long total = 0;
        for (Map.Entry<String, ConversationState> e : states(owner).entrySet()) {
            if (e.getValue().shown) total += snapshot(owner, e.getKey()).unreadCount;
        }
        return total;
    }

    /** Tells the owner's listeners, when the owner is logged in here. */
    static void changed(String owner, String peer, boolean isNew) {
        if (!V2TIMManager.online(owner)) return;
        List<V2TIMConversation> list = Collections.singletonList(snapshot(owner, peer));
        long total = totalUnread(owner);
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener l : listeners.all()) {
                if (isNew) l.onNewConversation(list);
                else l.onConversationChanged(list);
            }
            for (V2TIMConversationListener l : listeners.all()) l.onTotalUnreadMessageCountChanged(total);
        });
    }

    static void reset() {
        states.clear();
        listeners.markStale();
    }
}

final class ConversationState {
    boolean shown;
    boolean pinned;
    long order;
}
