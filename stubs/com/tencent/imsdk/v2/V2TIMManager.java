// Stands in for the Tencent IM SDK (in memory): one static service shared by every client in the JVM.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Login, profiles and the managers. The state of every account lives here in memory; this JVM is
 * the device of the account that is logged in, so only that account's listeners hear events.
 * Results and events are posted to the main looper, as the SDK delivers them.
 * Three calls exist only in the stand-in: {@link #runAs} (act as another account while the login
 * stays), {@link #kickOffline} (the account logged in elsewhere) and {@link #serveAccount} (an
 * account that a server plays).
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    static final Object LOCK = new Object();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    static final Listeners<V2TIMSDKListener> sdkListeners = new Listeners<>();
    /** userID to profile, for every account that has been seen. */
    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    static boolean initialized;
    static String loginUser;
    static String actingUser;
    private static Object process;
    private static Method currentApplication;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return V2TIMSignalingManager.INSTANCE;
    }

    /** Connects at once: the listeners hear onConnecting and onConnectSuccess on the first call. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        synchronized (LOCK) {
            checkProcess();
            if (sdkAppID <= 0) {
                return false;
            }
            if (!initialized) {
                initialized = true;
                post(() -> {
                    for (V2TIMSDKListener l : sdkListeners.all()) l.onConnecting();
                    for (V2TIMSDKListener l : sdkListeners.all()) l.onConnectSuccess();
                });
            }
            return true;
        }
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        addIMSDKListener(listener);
        return initSDK(context, sdkAppID, config);
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        synchronized (LOCK) {
            checkProcess();
            sdkListeners.add(listener);
        }
    }

    /** Any non-empty signature is accepted; logging in as another account replaces the current one. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (LOCK) {
            checkProcess();
            if (!initialized) {
                error(callback, ERR_NOT_INITIALIZED, "sdk not initialized");
            } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                error(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            } else {
                loginUser = userID;
                profile(userID);
                reply(callback, null);
            }
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            checkProcess();
            loginUser = null;
            reply(callback, null);
        }
    }

    public String getLoginUser() {
        synchronized (LOCK) {
            checkProcess();
            return loginUser;
        }
    }

    public int getLoginStatus() {
        return getLoginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** Changes only the fields that the given info sets. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            String me = self(callback);
            if (me == null) return;
            if (info == null) {
                error(callback, ERR_INVALID_PARAMETERS, "info is null");
                return;
            }
            profile(me).merge(info);
            reply(callback, null);
        }
    }

    /** Stand-in only: runs action as userID (sending, adding friends, inviting...) while the login stays. */
    public static void runAs(String userID, Runnable action) {
        String before;
        synchronized (LOCK) {
            checkProcess();
            before = actingUser;
            actingUser = userID;
        }
        try {
            action.run();
        } finally {
            synchronized (LOCK) {
                actingUser = before;
            }
        }
    }

    /** Stand-in only: userID logged in on another device; if it is logged in here, it is kicked off. */
    public static void kickOffline(String userID) {
        synchronized (LOCK) {
            checkProcess();
            if (!online(userID)) return;
            loginUser = null;
            post(() -> {
                for (V2TIMSDKListener l : sdkListeners.all()) l.onKickedOffline();
            });
        }
    }

    /**
     * Stand-in only: userID is an account that a server plays (customer service, a merchant), on
     * no device: listener hears each message sent to it, on the main looper after the sender's own
     * events, and answers through runAs. A later call for the same account replaces the listener.
     */
    public static void serveAccount(String userID, V2TIMAdvancedMsgListener listener) {
        synchronized (LOCK) {
            checkProcess();
            V2TIMMessageManager.served.put(userID, listener);
        }
    }

    // ---- shared by the managers ----

    /** The account a call acts for, or null after reporting "not logged in" to the callback. */
    static String self(Object callback) {
        checkProcess();
        String me = actingUser != null ? actingUser : loginUser;
        if (me == null) error(callback, ERR_NOT_LOGGED_IN, "not logged in");
        return me;
    }

    static boolean online(String userID) {
        return userID != null && userID.equals(loginUser);
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @SuppressWarnings("unchecked")
    static void reply(Object callback, Object value) {
        if (callback == null) return;
        post(() -> {
            if (callback instanceof V2TIMCallback) ((V2TIMCallback) callback).onSuccess();
            else if (callback instanceof V2TIMDownloadCallback) ((V2TIMDownloadCallback) callback).onSuccess();
            else if (callback instanceof V2TIMValueCallback) ((V2TIMValueCallback<Object>) callback).onSuccess(value);
            else if (callback instanceof V2TIMSendCallback) ((V2TIMSendCallback<V2TIMMessage>) callback).onSuccess((V2TIMMessage) value);
        });
    }

    static void error(Object callback, int code, String desc) {
        if (callback == null) return;
        post(() -> {
            if (callback instanceof V2TIMCallback) ((V2TIMCallback) callback).onError(code, desc);
            else if (callback instanceof V2TIMDownloadCallback) ((V2TIMDownloadCallback) callback).onError(code, desc);
            else if (callback instanceof V2TIMValueCallback) ((V2TIMValueCallback<?>) callback).onError(code, desc);
            else if (callback instanceof V2TIMSendCallback) ((V2TIMSendCallback<?>) callback).onError(code, desc);
        });
    }

    /**
     * A new Application object means a new app process (under Robolectric: the next test). The
     * in-memory state starts over then, and listeners left from the old process give way to a new
     * listener of the same class.
     */
    static void checkProcess() {
        Object app = null;
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            app = currentApplication.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        if (app == null || app == process) return;
        if (process != null) {
            initialized = false;
            loginUser = null;
            actingUser = null;
            profiles.clear();
            V2TIMMessageManager.reset();
            V2TIMConversationManager.reset();
            V2TIMFriendshipManager.reset();
            V2TIMSignalingManager.reset();
            sdkListeners.markStale();
        }
        process = app;
    }
}

/** Listener list of one kind; see V2TIMManager.checkProcess for stale entries. */
final class Listeners<T> {
    private final List<T> list = new ArrayList<>();
    private final Set<T> stale = Collections.newSetFromMap(new IdentityHashMap<>());

    synchronized void add(T listener) {
        if (listener == null || list.contains(listener)) return;
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            T old = it.next();
            if (stale.contains(old) && old.getClass() == listener.getClass()) {
                it.remove();
                stale.remove(old);
            }
        }
        list.add(listener);
    }

    synchronized void remove(T listener) {
        list.remove(listener);
        stale.remove(listener);
    }

    synchronized void markStale() {
        stale.addAll(list);
    }

    synchronized List<T> all() {
        return new ArrayList<>(list);
    }
}
