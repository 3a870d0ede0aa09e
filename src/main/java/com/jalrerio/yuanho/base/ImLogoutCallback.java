/*
 * Logs the result of an IM logout: success writes an info line, and failure hands code and
 * description to ViewAndLogHelpers.logErrorCode; neither branch changes app state.
 */
package com.jalrerio.yuanho.base;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMCallback;

class ImLogoutCallback implements V2TIMCallback {
    public ImLogoutCallback() {
    }

    @Override
    public final void onSuccess() {
        YhLog.logInfo(" IM登出成功");
    }

    @Override
    public final void onError(int code, String desc) {
        ViewAndLogHelpers.logErrorCode(code, "im logout onError code=", ", desc=", desc);
    }
}
