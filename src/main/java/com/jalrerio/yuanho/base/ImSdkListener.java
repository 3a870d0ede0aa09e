/*
 * Reacts to the IM SDK's connection and account events by updating the shared FrApplication. A
 * successful connect sets imInitialized, starts loginIM and registers a fresh ImSignalingListener,
 * while a failed connect clears the flag and calls initImSdk again. A kick offline clears the
 * stored user info and posts KickedOfflineTask to the main looper, but only when a user id is
 * stored. An expired signature blanks "userSign" before "userSigUpdate" is broadcast.
 */
package com.jalrerio.yuanho.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;

class ImSdkListener extends V2TIMSDKListener {
    public final FrApplication application;
    /**
     * Static, so it outlives any one ImSdkListener and lets the next connect find the listener
     * that was added last.
     */
    private static ImSignalingListener signalingListener;

    public ImSdkListener(FrApplication frApplication) {
        this.application = frApplication;
    }

    @Override
    public final void onConnecting() {
    }

    @Override
    public final void onConnectSuccess() {
        YhLog.logInfo("腾讯云服务连接成功");
        this.application.imInitialized = true;
        this.application.loginIM();
        // The old listener is removed before the new one is added, so repeated connects don't
        // leave several registered.
        if (signalingListener != null) {
            V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
        }
        signalingListener = new ImSignalingListener(this.application);
        V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
    }

    @Override
    public final void onConnectFailed(int code, String error) {
        this.application.imInitialized = false;
        YhLog.logInfo("腾讯云服务连接失败");
        this.application.initImSdk();
    }

    @Override
    public final void onKickedOffline() {
        YhLog.logInfo("onKickedOffline LoginActivity  A userId:" + PreferencesUtils.getString("userId", ""));
        if (!TextUtils.isEmpty(PreferencesUtils.getString("userId", ""))) {
            PreferencesUtils.clearUserInfo();
            YhLog.logInfo("onKickedOffline LoginActivity B");
            new Handler(Looper.getMainLooper()).post(new KickedOfflineTask(this, 1));
        }
    }

    @Override
    public final void onUserSigExpired() {
        PreferencesUtils.putString("userSign", "");
        this.application.broadcastExtra("userSigUpdate", null, null);
    }
}
