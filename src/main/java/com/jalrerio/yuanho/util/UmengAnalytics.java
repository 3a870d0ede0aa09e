/*
 * Builds and sends analytics events to MobclickAgent. trackEvent and trackEventObject start each
 * event from buildCommonParams, a fresh map of user, app and locale fields read from preferences.
 * They then lay the caller's parameters over it, so caller keys win when names clash. The two
 * error trackers add the API, the error text and the current activity name, then go through
 * trackEvent. createEnterBundle and getEnterFrom carry an entry source between screens under one
 * Intent extra key, while normalizeEnterFrom and getTabName turn short codes and tab indexes into
 * readable labels.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UmengAnalytics {

    /**
     * Returns a new map on every call, so each event gets its own random event_id and the current
     * time in milliseconds. Every value is a String: user_id falls back to an empty string and
     * language to "en" when the preference is absent.
     */
    public static HashMap buildCommonParams() {
        HashMap commonParams = new HashMap();
        commonParams.put("event_id", UUID.randomUUID().toString());
        commonParams.put("event_time", String.valueOf(System.currentTimeMillis()));
        commonParams.put("user_id", PreferencesUtils.getString("userId", ""));
        commonParams.put("platform", "android");
        commonParams.put("app_version", SysUtil.getVersionName());
        commonParams.put("version_code", String.valueOf(SysUtil.getVersionCode()));
        commonParams.put("language", PreferencesUtils.getString("sys_language", "en"));

        // Gender comes from the stored user: sex 1 gives "male", 2 gives "female", and any other
        // value or no stored user gives "unknown". is_new_user is likewise "false" when no user is
        // stored.
        UserBean userBean = PreferencesUtils.getObject(UserBean.class);
        String gender = "unknown";
        if (userBean != null) {
            if (userBean.getSex() == 1) {
                gender = "male";
            } else if (userBean.getSex() == 2) {
                gender = "female";
            }
        }
        commonParams.put("user_gender", gender);
        commonParams.put("is_new_user", userBean != null && userBean.isNewUser() ? "true" : "false");
        return commonParams;
    }

    /**
     * Pairs with getEnterFrom, which reads the same umeng_enter_from key back from an Intent.
     */
    public static Bundle createEnterBundle(String enterFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("umeng_enter_from", enterFrom);
        return bundle;
    }

    public static HashMap createEnterParams(String enterFrom) {
        HashMap params = new HashMap();
        // A null source is sent as an empty string rather than leaving the key out.
        params.put("enter_from", enterFrom != null ? enterFrom : "");
        return params;
    }

    /**
     * Maps three short source codes to readable names. Null, empty and unlisted codes come back
     * unchanged; for example "sk" becomes "voice" and "home" stays "home".
     */
    public static String normalizeEnterFrom(String shortCode) {
        if (TextUtils.isEmpty(shortCode)) {
            return shortCode;
        }
        switch (shortCode) {
            case "yyy":
                return "draw";
            case "sk":
                return "voice";
            case "hyh":
                return "shake";
            default:
                return shortCode;
        }
    }

    /**
     * Falls back to defaultValue both when the intent is null and when the extra is missing or
     * empty.
     */
    public static String getEnterFrom(Intent intent, String defaultValue) {
        if (intent != null) {
            String enterFrom = intent.getStringExtra("umeng_enter_from");
            if (!TextUtils.isEmpty(enterFrom)) {
                return enterFrom;
            }
        }
        return defaultValue;
    }

    public static void trackEvent(Context context, String eventId, HashMap params) {
        // A null context or an empty event ID drops the event without a report. The error trackers
        // pass FrApplication.instance here, so their events are also dropped while it is null.
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        HashMap eventParams = buildCommonParams();
        // Caller params are merged after the common ones, so a caller key such as user_id replaces
        // the common value.
        if (params != null) {
            eventParams.putAll(params);
        }
        MobclickAgent.onEvent(context.getApplicationContext(), eventId, eventParams);
    }

    public static void trackApiError(int code, String api, String message) {
        HashMap params = new HashMap();
        params.put("api", api != null ? api : "");
        params.put("error_code", String.valueOf(code));
        params.put("error_msg", message != null ? message : "");
        FrApplication app = FrApplication.instance;
        String page = "";
        if (app != null && app.currentActivity != null) {
            // The page is the simple class name of the current activity, or an empty string when
            // there is none.
            page = app.currentActivity.getClass().getSimpleName();
        }
        params.put("page", page);
        trackEvent(FrApplication.instance, "api_error", params);
    }

    public static void trackNetworkError(String api, String message) {
        HashMap params = new HashMap();
        params.put("api", api != null ? api : "");
        params.put("error_msg", message != null ? message : "");
        FrApplication app = FrApplication.instance;
        String page = "";
        if (app != null && app.currentActivity != null) {
            page = app.currentActivity.getClass().getSimpleName();
        }
        params.put("page", page);
        trackEvent(FrApplication.instance, "api_network_error", params);
    }

    /**
     * Sends through onEventObject, so values need not all be strings. Unlike trackEvent, params is
     * iterated without a null check, and each key and value is cast to String.
     */
    public static void trackEventObject(Context context, String eventId, HashMap params) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        HashMap eventParams = new HashMap();
        HashMap commonParams = buildCommonParams();
        eventParams.putAll(commonParams);
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // duration is reported as a number when it parses
            if ("duration_ms".equals(key) && !TextUtils.isEmpty(value)) {
                // For example "1500" is sent as the long 1500, while "abc" fails parsing and falls
                // through to be stored as the string.
                try {
                    eventParams.put(key, Long.parseLong(value));
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            eventParams.put(key, value);
        }
        MobclickAgent.onEventObject(context.getApplicationContext(), eventId, eventParams);
    }

    /**
     * Indexes 0 to 4 name the bottom tabs; any other index, including a negative one, gives
     * "unknown".
     */
    public static String getTabName(int tabIndex) {
        switch (tabIndex) {
            case 0:
                return "home";
            case 1:
                return "share";
            case 2:
                return "plp";
            case 3:
                return "msg";
            case 4:
                return "mine";
            default:
                return "unknown";
        }
    }
}
