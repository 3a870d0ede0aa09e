// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common). The served 9.4.0 jar can't
// load on a desktop JVM (its classes lack the stack map frames the verifier needs: VerifyError),
// and analytics is a remote service that is not rebuilt: every call is accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onKillProcess(Context context) {
    }
}
