/*
 * Finishes an account switch once the old IM account's logout returns. Success and failure both
 * clear imLoggingOut and then call performLoginIM for account. A failed logout is therefore only
 * logged and never blocks the new login.
 */
package com.jalrerio.yuanho.base;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;

class SwitchAccountLogoutCallback implements V2TIMCallback {
    public final FrApplication application;
    public final String account;

    public SwitchAccountLogoutCallback(FrApplication app, String account) {
        this.application = app;
        this.account = account;
    }

    @Override
    public final void onSuccess() {
        this.application.imLoggingOut = false;
        YhLog.logInfo(" IM旧账号登出成功，开始登录新账号");
        this.application.performLoginIM(this.account);
    }

    @Override
    public final void onError(int code, String desc) {
        this.application.imLoggingOut = false;
        ViewAndLogHelpers.logErrorCode(code, "im switch logout onError ", ", ", desc);
        this.application.performLoginIM(this.account);
    }
}
