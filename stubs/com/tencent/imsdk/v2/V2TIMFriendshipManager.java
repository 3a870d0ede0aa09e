// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Friend lists, friend applications and blacklists of every account. Adding someone whose profile
 * needs confirmation (the default) files an application with both sides; accepting it makes them
 * friends. Blacklisting ends the friendship and refuses the blacklisted user's messages.
 */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();
    static final Listeners<V2TIMFriendshipListener> listeners = new Listeners<>();
    static final int RESULT_ALREADY_FRIEND = 30001;
    static final int RESULT_IN_SELF_BLACKLIST = 30515;
    static final int RESULT_DENY_ANY = 30516;
    static final int RESULT_IN_OTHER_BLACKLIST = 30525;
    static final int RESULT_NEED_CONFIRM = 30539;
    static final int RESULT_NOT_FRIEND = 31704;
    /** owner to friend's userID to entry. */
    static final Map<String, Map<String, V2TIMFriendInfo>> friends = new HashMap<>();
    /** owner to blacklisted userID to entry (its add time is when it was blacklisted). */
    static final Map<String, Map<String, V2TIMFriendInfo>> blacklists = new HashMap<>();
    /** owner to pending applications, incoming and outgoing. */
    static final Map<String, List<V2TIMFriendApplication>> applications = new HashMap<>();

    public void addFriendListener(V2TIMFriendshipListener listener) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.checkProcess();
            listeners.add(listener);
        }
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            String to = application == null ? null : application.userID;
            if (TextUtils.isEmpty(to) || to.equals(me)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            int code;
            String info;
            if (list(friends, me).containsKey(to)) {
                code = RESULT_ALREADY_FRIEND;
                info = "Err_SNS_FriendAdd_Friend_Exist";
            } else if (blocks(me, to)) {
                code = RESULT_IN_SELF_BLACKLIST;
                info = "the user is in your blacklist";
            } else if (blocks(to, me)) {
                code = RESULT_IN_OTHER_BLACKLIST;
                info = "you are in the user's blacklist";
            } else if (V2TIMManager.profile(to).getAllowType() == V2TIMUserFullInfo.V2TIM_FRIEND_DENY_ANY) {
                code = RESULT_DENY_ANY;
                info = "the user accepts no friends";
            } else if (V2TIMManager.profile(to).getAllowType() == V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY) {
                code = 0;
                info = "";
                befriend(me, to);
                if (application.addType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) befriend(to, me);
            } else {
                code = RESULT_NEED_CONFIRM;
                info = "waiting for the user to agree";
                file(me, to, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT, application);
                file(to, me, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN, application);
            }
            V2TIMManager.reply(callback, new V2TIMFriendOperationResult(to, code, info));
        }
    }

    /** AGREE puts this account in the applicant's list; AGREE_AND_ADD also the applicant in this one's. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            String from = application == null ? null : application.userID;
            if (pending(me, from, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such friend application");
                return;
            }
            withdraw(me, from);
            befriend(from, me);
            if (responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) befriend(me, from);
            V2TIMManager.reply(callback, new V2TIMFriendOperationResult(from, 0, ""));
        }
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            String from = application == null ? null : application.userID;
            if (pending(me, from, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such friend application");
                return;
            }
            withdraw(me, from);
            V2TIMManager.reply(callback, new V2TIMFriendOperationResult(from, 0, ""));
        }
    }

    /** Incoming and outgoing applications, newest first; the unread count is of incoming ones. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMFriendApplication> list = new ArrayList<>(apps(me));
            Collections.reverse(list);
            long unread = 0;
            for (V2TIMFriendApplication a : list) {
                if (a.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN && !a.read) unread++;
            }
            V2TIMManager.reply(callback, new V2TIMFriendApplicationResult(unread, list));
        }
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            for (V2TIMFriendApplication a : apps(me)) a.read = true;
            V2TIMManager.reply(callback, null);
            if (V2TIMManager.online(me)) {
                V2TIMManager.post(() -> {
                    for (V2TIMFriendshipListener l : listeners.all()) l.onFriendApplicationListRead();
                });
            }
        }
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me != null) V2TIMManager.reply(callback, snapshots(list(friends, me)));
        }
    }

    /** checkType SINGLE looks at this account's list only; BOTH at both lists. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMFriendCheckResult> results = new ArrayList<>();
            for (String id : userIDList == null ? new ArrayList<String>() : userIDList) {
                boolean mine = list(friends, me).containsKey(id);
                boolean theirs = checkType != V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE && list(friends, id).containsKey(me);
                results.add(new V2TIMFriendCheckResult(id, (mine ? 1 : 0) + (theirs ? 2 : 0)));
            }
            V2TIMManager.reply(callback, results);
        }
    }

    /** deleteType SINGLE removes the user from this account's list; BOTH also this account from theirs. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList == null ? new ArrayList<String>() : userIDList) {
                boolean removed = unfriend(me, id);
                if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) removed |= unfriend(id, me);
                results.add(new V2TIMFriendOperationResult(id, removed ? 0 : RESULT_NOT_FRIEND, removed ? "" : "not a friend"));
            }
            V2TIMManager.reply(callback, results);
        }
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFriendOperationResult>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList == null ? new ArrayList<String>() : userIDList) {
                if (TextUtils.isEmpty(id) || id.equals(me)) {
                    results.add(new V2TIMFriendOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid userID"));
                    continue;
                }
                V2TIMFriendInfo entry = new V2TIMFriendInfo();
                entry.userID = id;
                entry.friendAddTime = System.currentTimeMillis() / 1000;
                list(blacklists, me).put(id, entry);
                unfriend(me, id);
                unfriend(id, me);
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            V2TIMManager.reply(callback, results);
        }
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFriendOperationResult>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList == null ? new ArrayList<String>() : userIDList) {
                boolean removed = list(blacklists, me).remove(id) != null;
                results.add(new V2TIMFriendOperationResult(id, removed ? 0 : V2TIMManager.ERR_INVALID_PARAMETERS, removed ? "" : "not in blacklist"));
            }
            V2TIMManager.reply(callback, results);
        }
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me != null) V2TIMManager.reply(callback, snapshots(list(blacklists, me)));
        }
    }

    /** Sets the remark of a friend in this account's list. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.self(callback);
            if (me == null) return;
            V2TIMFriendInfo entry = info == null ? null : list(friends, me).get(info.userID);
            if (entry == null) {
                V2TIMManager.error(callback, RESULT_NOT_FRIEND, "not a friend");
                return;
            }
            // Only the remark is copied from info; the real SDK's setFriendInfo also saves the
            // friend's custom fields and groups, which this stub's V2TIMFriendInfo does not hold.
            entry.friendRemark = info.friendRemark;
            V2TIMManager.reply(callback, null);
            List<V2TIMFriendInfo> changed = Collections.singletonList(entry.snapshot());
            notify(me, l -> l.onFriendInfoChanged(changed));
        }
    }

    // ---- shared with the other managers ----

    /** The remark that owner gave userID, or null. */
    static String remark(String owner, String userID) {
        V2TIMFriendInfo entry = owner == null ? null : list(friends, owner).get(userID);
        return entry == null ? null : entry.friendRemark;
    }

    /** owner has blacklisted userID. */
    static boolean blocks(String owner, String userID) {
        return list(blacklists, owner).containsKey(userID);
    }

    private static Map<String, V2TIMFriendInfo> list(Map<String, Map<String, V2TIMFriendInfo>> lists, String owner) {
        Map<String, V2TIMFriendInfo> m = lists.get(owner);
        if (m == null) lists.put(owner, m = new LinkedHashMap<>());
        return m;
    }

    private static List<V2TIMFriendApplication> apps(String owner) {
        List<V2TIMFriendApplication> list = applications.get(owner);
        if (list == null) applications.put(owner, list = new ArrayList<>());
        return list;
    }

    private static List<V2TIMFriendInfo> snapshots(Map<String, V2TIMFriendInfo> entries) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        for (V2TIMFriendInfo e : entries.values()) result.add(e.snapshot());
        return result;
    }

    private static V2TIMFriendApplication pending(String owner, String userID, int type) {
        for (V2TIMFriendApplication a : apps(owner)) {
            if (a.userID.equals(userID) && a.type == type) return a;
        }
        return null;
    }

    /** owner's copy of an application between owner and other, replacing an older one. */
    private static void file(String owner, String other, int type, V2TIMFriendAddApplication request) {
        apps(owner).removeIf(a -> a.userID.equals(other));
        V2TIMUserFullInfo profile = V2TIMManager.profile(other);
        V2TIMFriendApplication a = new V2TIMFriendApplication();
        a.userID = other;
        a.nickname = profile.nickName;
        a.faceUrl = profile.faceUrl;
        a.addWording = request.addWording;
        a.addSource = request.addSource;
        a.addType = request.addType;
        a.addTime = System.currentTimeMillis() / 1000;
        a.type = type;
        apps(owner).add(a);
        notify(owner, l -> l.onFriendApplicationListAdded(Collections.singletonList(a)));
    }

    /** Drops the applications between the two, on both sides. */
    private static void withdraw(String owner, String other) {
        if (apps(owner).removeIf(a -> a.userID.equals(other))) {
            notify(owner, l -> l.onFriendApplicationListDeleted(Collections.singletonList(other)));
        }
        if (apps(other).removeIf(a -> a.userID.equals(owner))) {
            notify(other, l -> l.onFriendApplicationListDeleted(Collections.singletonList(owner)));
        }
    }

    /** Puts friend in owner's list. */
    private static void befriend(String owner, String friend) {
        if (list(friends, owner).containsKey(friend)) return;
        V2TIMFriendInfo entry = new V2TIMFriendInfo();
        entry.userID = friend;
        entry.friendAddTime = System.currentTimeMillis() / 1000;
        list(friends, owner).put(friend, entry);
        List<V2TIMFriendInfo> added = Collections.singletonList(entry.snapshot());
        notify(owner, l -> l.onFriendListAdded(added));
    }

    private static boolean unfriend(String owner, String friend) {
        if (list(friends, owner).remove(friend) == null) return false;
        notify(owner, l -> l.onFriendListDeleted(Collections.singletonList(friend)));
        return true;
    }

    private static void notify(String owner, Consumer<V2TIMFriendshipListener> event) {
        if (!V2TIMManager.online(owner)) return;
        V2TIMManager.post(() -> {
            for (V2TIMFriendshipListener l : listeners.all()) event.accept(l);
        });
    }

    static void reset() {
        friends.clear();
        blacklists.clear();
        applications.clear();
        listeners.markStale();
    }
}
