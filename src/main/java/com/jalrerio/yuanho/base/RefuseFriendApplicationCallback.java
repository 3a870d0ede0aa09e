/*
 * Reports the result of refusing a friend application from a push. Success shows the label_refused
 * string as a toast and broadcasts "message_count" with no extras. Failure logs the code and
 * description through logErrorCode and passes the code to the application's onImErrorCode.
 */
package com.jalrerio.yuanho.base;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

class RefuseFriendApplicationCallback implements V2TIMValueCallback<V2TIMFriendOperationResult> {
    public final FrApplication application;

    public RefuseFriendApplicationCallback(FrApplication application) {
        this.application = application;
    }

    @Override
    public final void onSuccess(V2TIMFriendOperationResult v2Message) {
        YhLog.logInfo("refuseFriendApplicationFromPush success");
        ToastUtils.showResource(R.string.label_refused, 1);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onError(int code, String desc) {
        ViewAndLogHelpers.logErrorCode(code, "refuseFriendApplicationFromPush err code = ", ", desc = ", desc);
        this.application.onImErrorCode(code);
    }
}
