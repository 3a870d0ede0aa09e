/*
 * Sends payment analytics events and keeps the order in progress in preferences between order
 * creation and the pay result. reportOrderCreate logs the order and saves package id, channel and
 * order type. reportPayResult later reads that state to choose between shell pay events and
 * package buy events, attaches the saved id and channel, then clears it. reportPackageBuyFailure
 * and reportConsume send standalone events.
 */
package com.jalrerio.yuanho.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PayAnalyticsHelper {
    /**
     * Only package id and channel are returned, and missing values come back as empty strings, so
     * the map always has both keys.
     */
    public static HashMap getPendingPayInfo() {
        HashMap map = new HashMap();
        map.put("package_id", PreferencesUtils.getString("analytics_pending_package_id", ""));
        map.put("pay_channel", PreferencesUtils.getString("analytics_pending_pay_channel", ""));
        return map;
    }

    public static void clearPendingPayInfo() {
        PreferencesUtils.putString("analytics_pending_package_id", "");
        PreferencesUtils.putString("analytics_pending_pay_channel", "");
        PreferencesUtils.putString("analytics_pending_pay_order_type", "");
    }

    public static void reportPayResult(Context context, Map map) {
        if (context == null) {
            return;
        }
        // A null map is treated as an unknown status and ends in the fail event with an empty
        // error code; a non-String value fails the cast.
        String str = map != null ? (String) map.get("resultStatus") : "";
        // Order type "plp_package" routes to the package events. Any other type, including the
        // "shell" written by reportOrderCreate or an empty one, uses the shell events, with "9000"
        // as success and "6001" as cancel.
        if ("plp_package".equals(PreferencesUtils.getString("analytics_pending_pay_order_type", ""))) {
            reportPackageBuyResult(context, str, "9000".equals(str));
        } else {
            HashMap pendingPayInfo = getPendingPayInfo();
            if ("9000".equals(str)) {
                UmengAnalytics.trackEvent(context, "shell_pay_success", pendingPayInfo);
            } else if ("6001".equals(str)) {
                UmengAnalytics.trackEvent(context, "shell_pay_cancel", pendingPayInfo);
            } else {
                pendingPayInfo.put("error_code", str != null ? str : "");
                UmengAnalytics.trackEvent(context, "shell_pay_fail", pendingPayInfo);
            }
        }
        // Pending state is cleared on every path past the null-context check, so a second result
        // for the same order reports an empty package id and channel.
        clearPendingPayInfo();
    }

    public static void reportOrderCreate(Context context, String str, String str2) {
        HashMap map = new HashMap();
        if (str == null) {
            str = "";
        }
        map.put("package_id", str);
        if (str2 == null) {
            str2 = "";
        }
        map.put("pay_channel", str2);
        UmengAnalytics.trackEvent(context, "shell_order_create", map);
        String str3 = str == null ? "" : str;
        PreferencesUtils.putString("analytics_pending_package_id", str3);
        if (str2 == null) {
            str2 = "";
        }
        PreferencesUtils.putString("analytics_pending_pay_channel", str2);
        // These three keys are what reportPayResult reads, so this must run before the pay result
        // arrives.
        PreferencesUtils.putString("analytics_pending_pay_order_type", "shell");
    }

    public static void reportPackageBuyFailure(Context context, int i2, String str) {
        if (context == null) {
            return;
        }
        HashMap map = new HashMap();
        if (str == null) {
            str = "";
        }
        map.put("package_id", str);
        map.put("error_code", String.valueOf(i2));
        UmengAnalytics.trackEvent(context, "package_buy_fial", map);
        clearPendingPayInfo();
    }

    /**
     * Does not clear pending state itself; reportPayResult clears it after calling here.
     */
    public static void reportPackageBuyResult(Context context, String str, boolean z) {
        HashMap pendingPayInfo = getPendingPayInfo();
        if (z) {
            UmengAnalytics.trackEvent(context, "package_buy_success", pendingPayInfo);
        } else {
            pendingPayInfo.put("error_code", str != null ? str : "");
            UmengAnalytics.trackEvent(context, "package_buy_fial", pendingPayInfo);
        }
    }

    public static void reportConsume(Context context, String str, String str2, int i2) {
        // No event is sent for an empty scene or a non-positive amount; ref_id is added only when
        // it is non-empty.
        if (context == null || TextUtils.isEmpty(str) || i2 <= 0) {
            return;
        }
        HashMap mapQ = new HashMap();
        mapQ.put("scene", str);
        mapQ.put("amount", String.valueOf(i2));
        if (!TextUtils.isEmpty(str2)) {
            mapQ.put("ref_id", str2);
        }
        UmengAnalytics.trackEvent(context, "shell_consume", mapQ);
    }
}
