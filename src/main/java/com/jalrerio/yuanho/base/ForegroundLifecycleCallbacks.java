/*
 * Tracks whether the app is in the foreground by counting started activities in bleState. A start
 * that finds the count at 0 counts as coming to the foreground, and a stop that brings it back to
 * 0 counts as going to the background. Coming to the foreground records the ping time, may post a
 * KickedOfflineTask and logs into IM again when needed. Going to the background sets
 * controlServiceActive, may cancel the retry runnable and reports session length. currentActivity
 * follows created, started and resumed activities.
 */
package com.jalrerio.yuanho.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrerio.yuanho.ble.DeviceControlService;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

class ForegroundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final FrApplication app;

    public ForegroundLifecycleCallbacks(FrApplication application) {
        this.app = application;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getParent() != null) {
            // An embedded child activity is replaced by its parent when stored in currentActivity.
            this.app.currentActivity = activity.getParent();
        } else {
            this.app.currentActivity = activity;
        }

    }

    public void onActivityStarted(Activity activity) {
        if (this.app.bleState == 0) {
            YhLog.logInfo("**********切到前台**********");
            // controlServiceActive is set true by onActivityStopped when the last activity stops.
            // The task below is therefore posted only when that flag was still set on this return.
            boolean wasInBackground = app.controlServiceActive;
            app.controlServiceActive = false;
            app.lastPingTime = System.currentTimeMillis();
            UmengAnalytics.trackEvent(app, "app_foreground", null);
            // 从后台返回前台时执行恢复任务
            if (wasInBackground) {
                app.mainHandler.post(new KickedOfflineTask(this, 0));
            }
            // 检测 IM 登录状态，3 表示未登录
            if (V2TIMManager.getInstance().getLoginStatus() == 3) {
                YhLog.logInfo(" 未登录状态 重新登录IM");
                app.loginIM();
            } else {
                // 检测 IM 登录账号是否与当前注册用户一致
                String registeredUser = PreferencesUtils.getString("userId", "");
                String imLoginUser = V2TIMManager.getInstance().getLoginUser();
                if (!TextUtils.isEmpty(registeredUser) && !TextUtils.isEmpty(imLoginUser)
                        && !registeredUser.equals(imLoginUser)) {
                    YhLog.logInfo(" 前台恢复检测到IM账号不一致，重新登录IM");
                    app.loginIM();
                }
            }
        }

        ++this.app.bleState;
        if (activity.getParent() != null) {
            this.app.currentActivity = activity.getParent();
        } else {
            this.app.currentActivity = activity;
        }

    }

     public void onActivityStopped(Activity activity) {
         --this.app.bleState;
         if (this.app.bleState == 0) {
             YhLog.logInfo("**********切到后台**********");
             // 标记应用已进入后台
             app.controlServiceActive = true;
             // 如果控制服务不在运行，取消自动重试
             if (!DeviceControlService.running) {
                 app.mainHandler.removeCallbacks(app.retryRunnable);
             }
             HashMap<String, String> bgParams = new HashMap<>();
             // Session length runs from lastPingTime, which is set when the app last came to the
             // foreground; it is left out while that time is 0.
             if (app.lastPingTime > 0) bgParams.put("session_duration_ms", String.valueOf(System.currentTimeMillis() - app.lastPingTime));
             UmengAnalytics.trackEventObject(app, "app_background", bgParams);
         }

    }


    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResumed(Activity activity) {
        if (activity.getParent() != null) {
            this.app.currentActivity = activity.getParent();
        } else {
            this.app.currentActivity = activity;
        }

    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }



}
