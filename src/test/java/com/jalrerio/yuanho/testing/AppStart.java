package com.jalrerio.yuanho.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

/**
 * Starts the app the way the host does. Robolectric has already created FrApplication from the
 * manifest when a test runs; launch() takes the launcher from the manifest's launch intent.
 * With storeSession() first, the launcher leads straight on to the main screen; next() shows it.
 */
public final class AppStart {

    private AppStart() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores a signed-in user as the login screens do after a successful login, with the privacy
     * terms agreed on an earlier start.
     */
    public static void storeSession(int userId, String nickname, String token) {
        PreferencesUtils.putBoolean2("isAgreePrivacy", true);
        PreferencesUtils.putString2("userId", String.valueOf(userId));
        PreferencesUtils.putString2("nickname", nickname);
        PreferencesUtils.putString2("userSign", "");
        PreferencesUtils.putString2("token", token);
        UserBean user = new UserBean();
        user.setId(userId);
        user.setNickname(nickname);
        PreferencesUtils.putObject(user);
    }

    /**
     * Makes an account on the API stand-in, logs it in there and stores its session; returns the
     * user id.
     */
    public static int storeSession(ApiServer api, String account) {
        int userId = api.addUser(account, "pass1234", "Tester");
        storeSession(userId, "Tester", api.login(account));
        return userId;
    }

    /** Creates, starts and resumes the manifest's launcher activity. */
    public static ActivityController<? extends Activity> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return build(intent);
    }

    /** Creates, starts and resumes the activity that was started last, or returns null. */
    public static ActivityController<? extends Activity> next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : build(intent);
    }

    /**
     * Runs the main looper, and lets the network threads answer, until the condition holds;
     * fails after ten seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class for " + intent, e);
        }
    }
}
