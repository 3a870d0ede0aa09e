/*
 * Completes an IM login for userId. It clears imLoginInProgress on either result. On success it
 * sets the self profile's allow type and broadcasts conversation_update.
 */
package com.jalrerio.yuanho.base;

import android.text.TextUtils;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

class ImLoginCallback implements V2TIMCallback {
    public final FrApplication app;
    public final String userId;

    public ImLoginCallback(FrApplication application, String userId) {
        this.app = application;
        this.userId = userId;
    }

    public void onSuccess() {
        app.imLoginInProgress = false;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();

        info.setAllowType(1);
        V2TIMManager.getInstance().setSelfInfo(info, new SelfInfoCallback());
        YhLog.logInfo(" IM登录成功 userId=" + userId);
        // 广播会话更新
        app.broadcastExtra("conversation_update", null, null);
    }

    public void onError(int code, String desc) {
        app.imLoginInProgress = false;
        YhLog.logInfo("im login onError" + code + desc);
        // 检测 IM 实际登录账号是否与当前用户一致
        String currentLoginUser = V2TIMManager.getInstance().getLoginUser();
        // When IM reports a different logged-in user, the callback logs out with userId and
        // returns, so onImErrorCode is not called for this error.
        if (!TextUtils.isEmpty(currentLoginUser) && !currentLoginUser.equals(userId)) {
            app.logoutIm(userId);
            return;
        }
        FrApplication.instance.onImErrorCode(code);
    }
}
