/*
 * Finishes the sign-request step of IM login for userId. Both outcomes clear app.imLoginInProgress
 * first. Only a non-null result with a non-empty sign is saved and used for login.
 */
package com.jalrerio.yuanho.base;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.YhLog;

/**
 * Receives the IM signature that loginIM asked the server for, stores it and logs in with it.
 */
public final class ImSignCallback implements RequestCallBack<UserResult> {
    public final FrApplication app;
    public final String userId;

    public ImSignCallback(FrApplication app, String userId) {
        this.app = app;
        this.userId = userId;
    }

    @Override
    public void onSuccess(UserResult result) {
        app.imLoginInProgress = false;
        String sign = result != null ? result.getSign() : null;
        // A null result or an empty sign ends the attempt with an error log, and the earlier
        // "userSign" value is left untouched.
        if (TextUtils.isEmpty(sign)) {
            YhLog.logError("im sign empty, IM login skipped");
            return;
        }
        PreferencesUtils.putString("userSign", sign);
        app.performLoginIM(userId);
    }

    @Override
    public void onError(int code, String message) {
        app.imLoginInProgress = false;
        YhLog.logError("im sign fail code=" + code + " msg=" + message);
    }
}
