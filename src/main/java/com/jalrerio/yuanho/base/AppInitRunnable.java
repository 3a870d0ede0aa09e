package com.jalrerio.yuanho.base;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Kind 0 runs after a device was disconnected by hand: another connected device becomes the
 * primary one. Kind 1 sets up analytics on its own thread (see AppInitTask): a stored user is
 * signed in to the analytics profile again, as the login screens do after a login.
 */
public final class AppInitRunnable implements Runnable {
    public final FrApplication app;
    public final int kind;

    public AppInitRunnable(FrApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                app.refreshPrimaryDevice();
                return;
            default: {
                String userId = PreferencesUtils.getString("userId", "");
                if (!TextUtils.isEmpty(userId)) {
                    MobclickAgent.onProfileSignIn(userId);
                }
            }
        }
    }
}
