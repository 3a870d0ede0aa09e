package com.jalrerio.yuanho.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

/**
 * Starts the app the way the host does. Robolectric has already created FrApplication from the
 * manifest when a test runs; launch() takes the launcher from the manifest's launch intent.
 * With storeSession() first, the launcher leads straight on to the main screen.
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
        PreferencesUtils.putBoolean("isAgreePrivacy", true);
        PreferencesUtils.putString("userId", String.valueOf(userId));
        PreferencesUtils.putString("nickname", nickname);
        PreferencesUtils.putString("userSign", "");
        PreferencesUtils.putString("token", token);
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
