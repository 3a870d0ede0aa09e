package com.jalrerio.yuanho.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;
import androidx.media3.exoplayer.drm.ModeCallbackAdapter;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.LanguageUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.jalrerio.yuanho.ble.DeviceControlService;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.gson.internal.ExceptionHelpers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: it keeps the foreground activity and dialog, logs in to IM and turns its
 * events into broadcasts and dialogs, and keeps the BLE devices connected (scan queue, connect,
 * notify, reconnect after an unexpected disconnect). Its callbacks stand as top-level classes of
 * this package (ForegroundLifecycleCallbacks, ImSdkListener, DeviceScanCallback and the rest), so
 * this class declares no anonymous or inner class.
 */
public class FrApplication extends Application {

    /** The name of the app's preferences file, read by every PreferencesUtils call. */
    public static final String PREFS_NAME = "yuanho";
    /** The IM application id that the SDK is initialised with. */
    public static final int IM_SDK_APP_ID = 1600000000;
    /** IM error codes: not logged in, and an expired user signature (two forms). */
    public static final int IM_ERR_NOT_LOGGED_IN = 6014;
    public static final int IM_ERR_USER_SIG_EXPIRED = 6206;
    public static final int IM_ERR_USER_SIG_EXPIRED_SERVER = 70001;
    /** Failed auto reconnects of one device before it is reported as failed. */
    public static final int MAX_RECONNECT_ATTEMPTS = 3;
    public static final long SCAN_RETRY_DELAY_MS = 1500L;
    public static final long RECONNECT_DELAY_MS = 2000L;
    /** A device that restarts after a firmware update needs longer before it advertises again. */
    public static final long RESTART_RECONNECT_DELAY_MS = 6000L;
    public static final long DISCONNECT_DEBOUNCE_MS = 3000L;
    public static final long NOTIFY_DELAY_MS = 500L;

    public static FrApplication instance;
    public static IWXAPI wxApi;
    /** The device BleUtils writes to; one of the connected devices, or null. */
    public static BleDevice primaryDevice;
    /** Connected devices by their BLE name. */
    public static final HashMap<String, BleDevice> connectedDevicesByName = new HashMap<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Scans for the next queued device; posted again after each failed or finished attempt. */
    public final Runnable retryRunnable = this::scanNextPending;

    public Activity currentActivity;
    public Dialog currentDialog;
    /** The number of started activities; 0 means the app is in the background. */
    public int bleState;
    /** True while the app is in the background. */
    public boolean controlServiceActive;
    public long lastPingTime;

    public boolean imInitialized;
    public boolean imListenersAdded;
    public boolean imLoginInProgress;
    public boolean imLoggingOut;

    public boolean bleInitialized;
    public boolean otaInProgress;
    public String otaDeviceName;
    public boolean connecting;
    public String connectingDeviceName;
    /** The device the running scan looks for; null for a scan for the saved device. */
    public String pendingScanName;
    public final ArrayList<DeviceBean> pendingDevices = new ArrayList<>();
    public boolean connectPending;
    public boolean reconnectPending;
    public boolean silentRetryPending;
    public long scanStartTime;
    public long lastActivityTime;
    public final HashMap<String, Integer> reconnectAttempts = new HashMap<>();
    public final HashSet<String> manualDisconnectNames = new HashSet<>();
    /** Devices that were connected and are reconnected when they drop. */
    public final HashSet<String> reconnectNames = new HashSet<>();
    public final HashSet<String> disconnectHandledNames = new HashSet<>();
    public final HashSet<String> restartMarkedNames = new HashSet<>();
    public final HashMap<String, Runnable> reconnectTasks = new HashMap<>();
    /** Runs the delayed notify subscriptions (EnableNotificationsTask) off the main thread. */
    public final Timer notifyTimer = new Timer("ble-notify", true);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferencesUtils.prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        applyLocaleGlobally();
        registerActivityLifecycleCallbacks(new ForegroundLifecycleCallbacks(this));
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new ModeCallbackAdapter(0));
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new ModeCallbackAdapter(0));
        String wxAppId = getString(R.string.wx_app_id);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);
        // The SDKs start only once the user has agreed to the privacy terms on the welcome
        // screen; it runs the same task right after the agreement.
        if (isPrivacyAgreed()) {
            mainHandler.post(new AppInitTask(this, true, true, 0));
        }
        mainHandler.post(new CleanupTask(0));
    }

    public static boolean isPrivacyAgreed() {
        return PreferencesUtils.getBoolean("isAgreePrivacy");
    }

    public static boolean hasSession() {
        return !TextUtils.isEmpty(PreferencesUtils.getString("token", ""))
                && !TextUtils.isEmpty(PreferencesUtils.getString("userId", ""));
    }

    /** Applies the saved language (English when none is saved) to the application resources. */
    public final void applyLocaleGlobally() {
        String language = PreferencesUtils.getString("sys_language", "");
        Locale locale = LanguageUtils.getLocaleByLanguage(TextUtils.isEmpty(language) ? "en" : language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Sends an app-internal broadcast, with one string extra when key is given. */
    public final void broadcastExtra(String action, String key, String value) {
        Intent intent = new Intent(action);
        if (key != null) {
            intent.putExtra(key, value);
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    // ====== IM ======

    public final void initImSdk() {
        if (imInitialized) {
            // Like the SDK's own connect callback, the login runs after the caller has stored the session.
            mainHandler.post(this::loginIM);
            return;
        }
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        if (!imListenersAdded) {
            imListenersAdded = true;
            V2TIMManager.getInstance().addIMSDKListener(new ImSdkListener(this));
            V2TIMManager.getConversationManager().addConversationListener(new ImConversationListener(this));
            V2TIMManager.getFriendshipManager().addFriendListener(new ImFriendshipListener(this));
            V2TIMManager.getMessageManager().addAdvancedMsgListener(new ImMessageListener(this));
        }
        // onConnectSuccess of ImSdkListener marks the SDK ready and logs in.
        V2TIMManager.getInstance().initSDK(this, IM_SDK_APP_ID, config);
    }

    public final void onUserLogin() {
        initImSdk();
    }

    /**
     * Logs the stored user in to IM. The signature is fetched from the server first when none is
     * stored; an IM session of another account is logged out before.
     */
    public final void loginIM() {
        String userId = PreferencesUtils.getString("userId", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!imInitialized) {
            initImSdk();
            return;
        }
        if (imLoginInProgress || imLoggingOut) {
            return;
        }
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(loginUser) && !loginUser.equals(userId)) {
            logoutIm(userId);
            return;
        }
        if (userId.equals(loginUser) && V2TIMManager.getInstance().getLoginStatus() == 1) {
            return;
        }
        if (TextUtils.isEmpty(PreferencesUtils.getString("userSign", ""))) {
            imLoginInProgress = true;
            UserModel.fetchImSign(new ImSignCallback(this, userId));
            return;
        }
        performLoginIM(userId);
    }

    public final void performLoginIM(String userId) {
        String userSig = PreferencesUtils.getString("userSign", "");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            imLoginInProgress = false;
            return;
        }
        imLoginInProgress = true;
        V2TIMManager.getInstance().login(userId, userSig, new ImLoginCallback(this, userId));
    }

    /** Logs the current IM account out, then logs account in. */
    public final void logoutIm(String account) {
        if (imLoggingOut) {
            return;
        }
        imLoggingOut = true;
        V2TIMManager.getInstance().logout(new SwitchAccountLogoutCallback(this, account));
    }

    /** Recovers from IM errors that a new login mends. */
    public final void onImErrorCode(int code) {
        if (code == IM_ERR_USER_SIG_EXPIRED || code == IM_ERR_USER_SIG_EXPIRED_SERVER) {
            PreferencesUtils.putString("userSign", "");
            loginIM();
        } else if (code == IM_ERR_NOT_LOGGED_IN) {
            loginIM();
        }
    }

    /** Ends the session: stored user, IM login and analytics profile. */
    public final void logoutAndClear() {
        PreferencesUtils.clearUserInfo();
        MobclickAgent.onProfileSignOff();
        imLoginInProgress = false;
        if (imInitialized) {
            V2TIMManager.getInstance().logout(new ImLogoutCallback());
        }
    }

    /** Runs when the app returns from the background: reconnects the selected devices. */
    public final void handleListenerCallback() {
        DeviceControlService.broadcastSelectedDevices();
    }

    public static void logCallDebug(String message) {
        YhLog.logInfoWithTag("VerifyCallHd", message);
    }

    /** Shortens a payload for the log: long text keeps its first 200 characters and its length. */
    public static String summarizeData(String data) {
        if (data == null) {
            return "null";
        }
        if (data.length() <= 200) {
            return data;
        }
        return data.substring(0, 200) + "...(len=" + data.length() + ")";
    }

    /**
     * Sends a signaling message to userId. ImSignalingListener on the other side reads mode,
     * receiverId, userId (the sender) and data, and an invite also the sender's name and avatar.
     */
    public static void sendSignaling(String userId, String data, String mode) {
        if (TextUtils.isEmpty(userId)) {
            logCallDebug("send signaling skip: empty peer mode=" + mode);
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("mode", mode);
            message.put("data", data == null ? "" : data);
            message.put("receiverId", userId);
            message.put("userId", PreferencesUtils.getString("userId", ""));
            message.put("nickName", PreferencesUtils.getString("nickname", ""));
            UserBean user = PreferencesUtils.getObject(UserBean.class);
            message.put("avatar", user != null && user.getAvatar() != null ? user.getAvatar() : "");
        } catch (JSONException e) {
            ExceptionHelpers.reportCaught(e);
            return;
        }
        logCallDebug("send signaling mode=" + mode + " peer=" + userId + " data=" + summarizeData(data));
        V2TIMManager.getSignalingManager().invite(userId, message.toString(), true, null, 0, new SendSignalingCallback(userId));
    }

    /**
     * Shows an incoming call invite. Its data, when it is a JSON object, carries the call type and
     * id; all of its fields go on to the call screen as extras.
     */
    public static void showInviteDialog(FrApplication app, JSONObject message) {
        String inviterId = message.optString("userId");
        String inviterName = message.optString("nickName");
        String inviterAvatar = message.optString("avatar");
        String inviteType = null;
        long callId = 0;
        Bundle extras = new Bundle();
        String data = message.optString("data");
        if (data.trim().startsWith("{")) {
            try {
                JSONObject callData = new JSONObject(data);
                Iterator<String> keys = callData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extras.putString(key, callData.optString(key));
                }
                inviteType = callData.optString("callType", callData.optString("call_type", null));
                callId = callData.optLong("callId", callData.optLong("call_id", 0));
            } catch (JSONException e) {
                logCallDebug("invite data is not JSON: " + summarizeData(data));
            }
        }
        if (callId > 0) {
            extras.putLong("callId", callId);
        }
        if (inviteType != null) {
            extras.putString("callType", inviteType);
        }
        logCallDebug("showInviteDialog inviter=" + inviterId + " type=" + inviteType + " callId=" + callId);
        app.mainHandler.post(new InviteRoomTask(app, inviterId, inviterName, inviterAvatar, extras, inviteType, callId));
    }

    // ====== BLE ======

    public final void initBle() {
        if (bleInitialized) {
            return;
        }
        BleManager.getInstance().init(this);
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder().setScanTimeOut(10000).build());
        bleInitialized = true;
    }

    /** Scans for the saved device (DeviceScanCallback matches it by its BLE name). */
    public final void startAutoScan() {
        initBle();
        if (connecting || !pendingDevices.isEmpty()
                || BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            return;
        }
        pendingScanName = null;
        scanStartTime = System.currentTimeMillis();
        BleManager.getInstance().scan(new DeviceScanCallback(this));
    }

    /**
     * Queues devices for connecting, one scan at a time. isReconnect marks an automatic reconnect
     * (its result is broadcast with isReconnect, so no screen opens); silent drops the failure
     * broadcasts. Devices that are connected, queued, or (for a reconnect) disconnected by hand
     * are skipped.
     */
    public final void queueReconnectDevices(List<DeviceBean> devices, boolean isReconnect, boolean silent) {
        if (otaInProgress || devices == null) {
            return;
        }
        for (DeviceBean device : devices) {
            if (device == null || TextUtils.isEmpty(device.getBleName())) {
                continue;
            }
            String name = device.getBleName();
            if (isReconnect && manualDisconnectNames.contains(name)) {
                continue;
            }
            if (!isReconnect) {
                manualDisconnectNames.remove(name);
            }
            if (isDeviceConnected(name) || findPendingDevice(name) != null) {
                continue;
            }
            pendingDevices.add(device);
        }
        if (pendingDevices.isEmpty()) {
            return;
        }
        connectPending = true;
        reconnectPending = isReconnect;
        silentRetryPending = silent;
        if (!connecting && pendingScanName == null) {
            scanNextPending();
        }
    }

    /** Starts the scan for the first queued device that is not connected. */
    public final void scanNextPending() {
        mainHandler.removeCallbacks(retryRunnable);
        if (connecting) {
            return;
        }
        DeviceBean next = null;
        for (DeviceBean device : pendingDevices) {
            if (!connectedDevicesByName.containsKey(device.getBleName())) {
                next = device;
                break;
            }
        }
        if (next == null) {
            resetScanState();
            return;
        }
        initBle();
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        pendingScanName = next.getBleName();
        scanStartTime = System.currentTimeMillis();
        BleManager.getInstance().scan(new DeviceScanCallback(this));
    }

    public final DeviceBean findPendingDevice(String name) {
        for (DeviceBean device : pendingDevices) {
            if (TextUtils.equals(device.getBleName(), name)) {
                return device;
            }
        }
        return null;
    }

    public final void removePendingDevice(String name) {
        DeviceBean device = findPendingDevice(name);
        if (device != null) {
            pendingDevices.remove(device);
        }
    }

    public final boolean hasUnconnectedPending() {
        for (DeviceBean device : pendingDevices) {
            if (!connectedDevicesByName.containsKey(device.getBleName())) {
                return true;
            }
        }
        return false;
    }

    public final void scheduleScanRetry() {
        mainHandler.removeCallbacks(retryRunnable);
        mainHandler.postDelayed(retryRunnable, SCAN_RETRY_DELAY_MS);
    }

    public final void resetScanState() {
        mainHandler.removeCallbacks(retryRunnable);
        pendingDevices.clear();
        pendingScanName = null;
        connectPending = false;
        reconnectPending = false;
        silentRetryPending = false;
    }

    /**
     * A scan ended without a connection: 2 when the device was not found, 3 when connecting
     * failed. An automatic reconnect tries again up to MAX_RECONNECT_ATTEMPTS times before the
     * failure is broadcast.
     */
    public final void onScanStopped(int status, String name) {
        boolean retry = false;
        if (!TextUtils.isEmpty(name) && reconnectPending && findPendingDevice(name) != null
                && !manualDisconnectNames.contains(name)) {
            Integer attempts = reconnectAttempts.get(name);
            int count = attempts == null ? 1 : attempts + 1;
            reconnectAttempts.put(name, count);
            retry = count < MAX_RECONNECT_ATTEMPTS;
        }
        if (!retry) {
            if (!TextUtils.isEmpty(name)) {
                removePendingDevice(name);
                reconnectAttempts.remove(name);
            }
            if (!silentRetryPending) {
                broadcastBleStatus(status, name, false);
            }
        }
        if (hasUnconnectedPending()) {
            scheduleScanRetry();
        } else {
            resetScanState();
        }
    }

    public final void onDeviceConnected(BleDevice bleDevice) {
        String name = bleDevice.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        connectedDevicesByName.put(name, bleDevice);
        manualDisconnectNames.remove(name);
        restartMarkedNames.remove(name);
        reconnectNames.add(name);
        DeviceBean saved = PreferencesUtils.getObject(DeviceBean.class);
        if (primaryDevice == null || (saved != null && name.equals(saved.getBleName()))) {
            primaryDevice = bleDevice;
        }
        notifyTimer.schedule(new EnableNotificationsTask(this, bleDevice), NOTIFY_DELAY_MS);
        broadcastBleStatus(1, name, false);
    }

    /** Subscribes to the device's status characteristic (bbb2 for protocol 3, aab2 otherwise). */
    public final void enableNotifications(BleDevice bleDevice) {
        DeviceBean deviceBean = findSavedDevice(bleDevice.getName());
        boolean jy = deviceBean != null && deviceBean.getProtocol() == 3;
        String serviceUuid = jy ? "0000bbb0-0000-1000-8000-00805f9b34fb" : "0000aab0-0000-1000-8000-00805f9b34fb";
        String characteristicUuid = jy ? "0000bbb2-0000-1000-8000-00805f9b34fb" : "0000aab2-0000-1000-8000-00805f9b34fb";
        BleManager.getInstance().notify(bleDevice, serviceUuid, characteristicUuid,
                new DeviceStatusNotifyCallback(this, bleDevice, deviceBean));
    }

    /** Subscribes again after a screen stopped the notifications; nothing for a null device. */
    public final void notifyDevice(BleDevice bleDevice) {
        if (bleDevice == null) {
            YhLog.logInfo("notifyDevice skip: device not connected");
            return;
        }
        enableNotifications(bleDevice);
    }

    /** Chooses another connected device when the primary one is gone. */
    public final void refreshPrimaryDevice() {
        if (primaryDevice != null && connectedDevicesByName.containsValue(primaryDevice)) {
            return;
        }
        primaryDevice = connectedDevicesByName.isEmpty() ? null : connectedDevicesByName.values().iterator().next();
    }

    public final void broadcastBleStatus(int status, String name, boolean userInitiated) {
        Intent intent = new Intent("bleStatus");
        intent.putExtra("bleStatus", status);
        intent.putExtra("bleName", name);
        intent.putExtra("userInitiated", userInitiated);
        intent.putExtra("isReconnect", reconnectPending);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /** A battery level for one device; -1 clears the shown level. */
    public final void broadcastBattery(int battery, String name) {
        Intent intent = new Intent("bleDeviceBattery");
        intent.putExtra("bleName", name);
        intent.putExtra("battery", battery);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    public final boolean isRestartMarked(String name) {
        return restartMarkedNames.contains(name);
    }

    /** While a firmware update runs, nothing is written and no device is reconnected. */
    public final void setOtaMode(String bleName, boolean enabled) {
        otaInProgress = enabled;
        otaDeviceName = enabled ? bleName : null;
    }

    /** Drops the pending reconnect of a device that the user disconnects. */
    public final void interceptDeviceReturned(String name) {
        Runnable task = reconnectTasks.remove(name);
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        reconnectAttempts.remove(name);
        if (!TextUtils.equals(name, pendingScanName)) {
            removePendingDevice(name);
        }
    }

    /**
     * A device dropped. The drop is broadcast; unless the user asked for it, the device is
     * reconnected after a delay (longer after a firmware update, when it restarts).
     */
    public static void onDeviceDisconnected(FrApplication app, String name, boolean userInitiated) {
        connectedDevicesByName.remove(name);
        app.refreshPrimaryDevice();
        app.manualDisconnectNames.remove(name);
        app.broadcastBleStatus(0, name, userInitiated);
        if (userInitiated) {
            app.reconnectNames.remove(name);
            return;
        }
        // The stack may report one drop more than once; only the first is handled.
        if (!app.disconnectHandledNames.add(name)) {
            return;
        }
        app.mainHandler.postDelayed(new FriendRequestTask(app, name, 1), DISCONNECT_DEBOUNCE_MS);
        long delay = RECONNECT_DELAY_MS;
        if (app.restartMarkedNames.remove(name)) {
            delay = RESTART_RECONNECT_DELAY_MS;
        }
        FriendRequestTask reconnect = new FriendRequestTask(app, name, 0);
        Runnable previous = app.reconnectTasks.put(name, reconnect);
        if (previous != null) {
            app.mainHandler.removeCallbacks(previous);
        }
        app.mainHandler.postDelayed(reconnect, delay);
    }

    /** Forgets a device that is no longer connected. */
    public static void releaseDevice(String name) {
        connectedDevicesByName.remove(name);
        FrApplication app = instance;
        if (app == null) {
            return;
        }
        app.refreshPrimaryDevice();
        app.removePendingDevice(name);
        app.reconnectAttempts.remove(name);
        app.reconnectNames.remove(name);
        app.broadcastBleStatus(0, name, true);
    }

    /** The connected device of that name: from the map, else from the BLE stack's own list. */
    public static BleDevice findConnectedDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        BleDevice device = connectedDevicesByName.get(name);
        if (device != null && BleManager.getInstance().isConnected(device)) {
            return device;
        }
        List<BleDevice> connected = BleManager.getInstance().getAllConnectedDevice();
        if (connected != null) {
            for (BleDevice candidate : connected) {
                if (candidate != null && name.equals(candidate.getName())) {
                    return candidate;
                }
            }
        }
        return null;
    }

    public static boolean isDeviceConnected(String name) {
        return findConnectedDevice(name) != null;
    }

    /** The selected devices of the home screen, or the saved device when none is selected. */
    public static List<DeviceBean> getSavedDevices() {
        List<DeviceBean> devices = PreferencesUtils.getList("homeSelectedDevices", DeviceBean.class);
        if (devices.isEmpty()) {
            DeviceBean saved = PreferencesUtils.getObject(DeviceBean.class);
            if (saved != null) {
                devices = new ArrayList<>();
                devices.add(saved);
            }
        }
        return devices;
    }

    public static DeviceBean findSavedDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (DeviceBean device : getSavedDevices()) {
            if (device != null && name.equals(device.getBleName())) {
                return device;
            }
        }
        return null;
    }

    public static boolean isSelectedDevice(String name) {
        return findSavedDevice(name) != null;
    }
}
