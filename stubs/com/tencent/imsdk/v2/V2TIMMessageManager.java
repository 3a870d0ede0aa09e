// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * C2C messages. A sent message is kept by the sender (the object sent) and by the receiver (a
 * copy); the receiver's listeners hear it when the receiver is logged in here, and so do the
 * sender's when it was sent for the logged-in account from elsewhere (runAs) and not online-only.
 * An account that a server plays (V2TIMManager.serveAccount) hears what is sent to it through its
 * server's listener.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    static final Listeners<V2TIMAdvancedMsgListener> listeners = new Listeners<>();
    static final int ERR_IN_BLACKLIST = 20007;
    static final int ERR_REVOKE_TIME_LIMIT = 20016;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final long REVOKE_SECONDS = 120;
    /** owner to peer to messages, oldest first. */
    static final Map<String, Map<String, List<V2TIMMessage>>> store = new HashMap<>();
    /** Accounts that a server plays, to the listener that hears for them. */
    static final Map<String, V2TIMAdvancedMsgListener> served = new HashMap<>();
    static long lastSeq;

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.checkProcess();
            listeners.add(listener);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    /** duration in seconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    /**
     * type is ignored here, whereas the SDK takes it as the video's format, such as mp4.
     */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, duration, snapshotPath));
    }

    /** Null unless every message was sent or received. */
    public V2TIMMessage createMergerMessage(List<V2TIMMessage> messageList, String title, List<String> abstractList, String compatibleText) {
        if (messageList == null || messageList.isEmpty()) return null;
        ArrayList<V2TIMMessage> copies = new ArrayList<>();
        for (V2TIMMessage m : messageList) {
            if (m == null || m.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) return null;
            V2TIMMessage c = m.copyFor(m.owner);
            c.read = true;
            copies.add(c);
        }
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_MERGER, new V2TIMMergerElem(copies, title, abstractList, compatibleText));
    }

    /** A new message with the same content; null unless the message was sent or received. */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        if (message == null || message.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) return null;
        V2TIMMessage m = new V2TIMMessage(message.elemType, message.elem);
        m.cloudCustomData = message.cloudCustomData;
        return m;
    }

    /**
     * Sends to receiver (C2C only). onlineUserOnly messages reach a logged-in receiver and are
     * kept by no one. A receiver who blacklisted the sender refuses it (20007).
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // priority and offlinePushInfo are ignored here, whereas in the SDK offlinePushInfo sets
        // the push notification that a receiver who is offline gets.
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return null;
            if (message == null || TextUtils.isEmpty(receiver) && TextUtils.isEmpty(groupID)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no message or receiver");
                return null;
            }
            // Any groupID without a receiver fails with 10010 here, so a group message is never
            // sent, whereas the SDK delivers it to the group's members.
            if (TextUtils.isEmpty(receiver)) {
                V2TIMManager.error(callback, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return message.msgID;
            }
            V2TIMUserFullInfo profile = V2TIMManager.profile(me);
            message.owner = me;
            message.sender = me;
            message.receiver = receiver;
            message.nickName = profile.nickName;
            message.faceUrl = profile.faceUrl;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.seq = ++lastSeq;
            boolean refused = V2TIMFriendshipManager.blocks(receiver, me);
            message.status = refused ? V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL : V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (refused) {
                V2TIMManager.error(callback, ERR_IN_BLACKLIST, "the receiver has blacklisted the sender");
            } else {
                V2TIMManager.reply(callback, message);
            }
            if (!onlineUserOnly) keep(me, receiver, message);
            if (!refused && !receiver.equals(me)) {
                V2TIMMessage copy = message.copyFor(receiver);
                if (V2TIMManager.online(receiver)) hear(copy);
                if (!onlineUserOnly) keep(receiver, me, copy);
                V2TIMAdvancedMsgListener server = served.get(receiver);
                if (server != null) V2TIMManager.post(() -> server.onRecvNewMessage(copy));
            }
            if (!refused && !onlineUserOnly && V2TIMManager.actingUser != null && V2TIMManager.online(me)) hear(message);
            return message.msgID;
        }
    }

    /** The logged-in account's listeners hear message as a new one, on the main looper. */
    private void hear(V2TIMMessage message) {
        V2TIMManager.post(() -> {
            for (V2TIMAdvancedMsgListener l : listeners.all()) l.onRecvNewMessage(message);
        });
    }

    /** Newest first: up to count messages older than lastMsg (from the newest when null). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userID);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        getHistoryMessageList(option, callback);
    }

    /**
     * Older messages come newest first, newer ones oldest first: in both cases the nearest to
     * lastMsg first.
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            if (option == null || TextUtils.isEmpty(option.userID) || option.count <= 0) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no userID or count");
                return;
            }
            // Cloud and local types both read the one in-memory store here, so only their
            // direction matters, whereas the SDK fetches cloud types from the server and local
            // types from the device.
            boolean newer = option.getType == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                    || option.getType == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
            List<V2TIMMessage> chat = new ArrayList<>(chat(me, option.userID));
            if (!newer) Collections.reverse(chat);
            List<V2TIMMessage> result = new ArrayList<>();
            for (V2TIMMessage m : chat) {
                if (result.size() >= option.count) break;
                if (option.lastMsg == null || (newer ? m.seq > option.lastMsg.seq : m.seq < option.lastMsg.seq)) result.add(m);
            }
            V2TIMManager.reply(callback, result);
        }
    }

    /** Marks every received message from userID as read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            markRead(me, userID, 0);
            V2TIMManager.reply(callback, null);
        }
    }

    /** The sender may revoke within two minutes; the receiver's listeners hear of it. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            if (message == null || message.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC || !me.equals(message.sender)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "only a sent message of one's own can be revoked");
                return;
            }
            // The limit is fixed at two minutes here, whereas in the SDK it is an app setting that
            // is two minutes by default.
            if (System.currentTimeMillis() / 1000 - message.timestamp > REVOKE_SECONDS) {
                V2TIMManager.error(callback, ERR_REVOKE_TIME_LIMIT, "revoke time limit exceeded");
                return;
            }
            String peer = message.receiver;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            for (String owner : new String[]{me, peer}) {
                for (V2TIMMessage m : chat(owner, owner.equals(me) ? peer : me)) {
                    if (m.msgID.equals(message.msgID)) m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                }
            }
            V2TIMManager.reply(callback, null);
            if (!peer.equals(me) && V2TIMManager.online(peer)) {
                String msgID = message.msgID;
                V2TIMManager.post(() -> {
                    for (V2TIMAdvancedMsgListener l : listeners.all()) l.onRecvMessageRevoked(msgID);
                });
            }
            V2TIMConversationManager.changed(me, peer, false);
            V2TIMConversationManager.changed(peer, me, false);
        }
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<String> ids = new ArrayList<>();
            for (V2TIMMessage m : messages == null ? new ArrayList<V2TIMMessage>() : messages) {
                if (m != null) ids.add(m.msgID);
            }
            for (Map.Entry<String, List<V2TIMMessage>> e : chats(me).entrySet()) {
                boolean removed = false;
                for (int i = e.getValue().size() - 1; i >= 0; i--) {
                    if (ids.contains(e.getValue().get(i).msgID)) {
                        e.getValue().remove(i);
                        removed = true;
                    }
                }
                if (removed) V2TIMConversationManager.changed(me, e.getKey(), false);
            }
            V2TIMManager.reply(callback, null);
        }
    }

    /**
     * Here this does the same as deleteMessages, whereas in the SDK a local delete leaves the copy
     * kept in the cloud.
     */
    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        deleteMessages(Collections.singletonList(message), callback);
    }

    /** Drops the whole history with userID; the conversation stays. */
    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            if (TextUtils.isEmpty(userID)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no userID");
                return;
            }
            chat(me, userID).clear();
            V2TIMManager.reply(callback, null);
            V2TIMConversationManager.changed(me, userID, false);
        }
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMMessage> result = new ArrayList<>();
            for (List<V2TIMMessage> chat : chats(me).values()) {
                for (V2TIMMessage m : chat) {
                    if (messageIDList != null && messageIDList.contains(m.msgID)) result.add(m);
                }
            }
            V2TIMManager.reply(callback, result);
        }
    }

    /**
     * Messages whose text (or custom description) holds any keyword, case-insensitive, newest
     * first: one item for the given conversation, paged by message; without one, one item per
     * conversation, paged by conversation.
     */
    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            // Of the search settings, only keywords, conversation and paging are read here, and
            // any one keyword is enough for a match, whereas the SDK can also filter by sender,
            // message type and time and can require every keyword.
            if (param == null || param.keywordList == null || param.keywordList.isEmpty() || param.pageSize <= 0) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no keyword");
                return;
            }
            List<V2TIMMessageSearchResultItem> items = new ArrayList<>();
            boolean one = param.conversationID != null;
            String only = one ? V2TIMConversationManager.peerOf(param.conversationID) : null;
            for (Map.Entry<String, List<V2TIMMessage>> e : chats(me).entrySet()) {
                if (one && !e.getKey().equals(only)) continue;
                List<V2TIMMessage> hits = new ArrayList<>();
                for (V2TIMMessage m : e.getValue()) {
                    if (matches(m, param.keywordList)) hits.add(0, m);
                }
                if (!hits.isEmpty()) items.add(new V2TIMMessageSearchResultItem("c2c_" + e.getKey(), hits.size(), hits));
            }
            int total;
            if (one) {
                List<V2TIMMessage> hits = items.isEmpty() ? new ArrayList<>() : items.get(0).messageList;
                total = hits.size();
                items.clear();
                List<V2TIMMessage> page = page(hits, param.pageIndex, param.pageSize);
                if (!page.isEmpty()) items.add(new V2TIMMessageSearchResultItem(param.conversationID, total, page));
            } else {
                total = items.size();
                items = page(items, param.pageIndex, param.pageSize);
            }
            V2TIMManager.reply(callback, new V2TIMMessageSearchResult(total, items));
        }
    }

    // ---- shared with the other managers ----

    static Map<String, List<V2TIMMessage>> chats(String owner) {
        Map<String, List<V2TIMMessage>> m = store.get(owner);
        if (m == null) store.put(owner, m = new HashMap<>());
        return m;
    }

    /** owner's messages with peer, oldest first. */
    static List<V2TIMMessage> chat(String owner, String peer) {
        List<V2TIMMessage> list = chats(owner).get(peer);
        if (list == null) chats(owner).put(peer, list = new ArrayList<>());
        return list;
    }

    private static void keep(String owner, String peer, V2TIMMessage m) {
        chat(owner, peer).add(m);
        boolean isNew = V2TIMConversationManager.touch(owner, peer, m.seq);
        V2TIMConversationManager.changed(owner, peer, isNew);
    }

    /**
     * owner has read peer's messages up to timestamp (seconds, 0 for all): the unread count drops
     * and peer's copies turn peer-read, with a read receipt when peer is logged in here.
     */
    static void markRead(String owner, String peer, long timestamp) {
        long upTo = 0;
        for (V2TIMMessage m : chat(owner, peer)) {
            if (!m.isSelf() && (timestamp == 0 || m.timestamp <= timestamp)) {
                m.read = true;
                upTo = Math.max(upTo, m.timestamp);
            }
        }
        for (V2TIMMessage m : chat(peer, owner)) {
            if (m.isSelf() && (timestamp == 0 || m.timestamp <= timestamp)) m.peerRead = true;
        }
        V2TIMConversationManager.changed(owner, peer, false);
        if (!peer.equals(owner) && V2TIMManager.online(peer)) {
            List<V2TIMMessageReceipt> receipts = Collections.singletonList(new V2TIMMessageReceipt(owner, upTo));
            V2TIMManager.post(() -> {
                for (V2TIMAdvancedMsgListener l : listeners.all()) l.onRecvC2CReadReceipt(receipts);
            });
        }
    }

    private static boolean matches(V2TIMMessage m, List<String> keywords) {
        String text = m.getTextElem() != null ? m.getTextElem().text
                : m.getCustomElem() != null ? m.getCustomElem().description : null;
        if (text == null) return false;
        text = text.toLowerCase(Locale.ROOT);
        for (String k : keywords) {
            if (!TextUtils.isEmpty(k) && text.contains(k.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        int from = (int) Math.min((long) Math.max(index, 0) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    static void reset() {
        store.clear();
        served.clear();
        listeners.markStale();
    }
}
