/*
 * Handles the result of accepting a friend application. Success logs it, shows a toast and
 * broadcasts "message_count" with no extra. An error logs the code and desc, then hands the code
 * to the application's IM recovery.
 */
package com.jalrerio.yuanho.base;

import androidx.constraintlayout.core.widgets.ViewAndLogHelpers;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

class AcceptFriendApplicationCallback implements V2TIMValueCallback<V2TIMFriendOperationResult> {
    public final FrApplication application;

    public AcceptFriendApplicationCallback(FrApplication application) {
        this.application = application;
    }

    @Override
    public final void onSuccess(V2TIMFriendOperationResult v2Message) {
        YhLog.logInfo("acceptFriendApplicationFromPush success");
        ToastUtils.showResource(R.string.label_accepted, 1);
        this.application.broadcastExtra("message_count", null, null);
    }

    @Override
    public final void onError(int code, String desc) {
        ViewAndLogHelpers.logErrorCode(code, "acceptFriendApplicationFromPush err code = ", ", desc = ", desc);
        // onImErrorCode logs in to IM again for a not-logged-in or expired-signature code and
        // ignores every other code.
        this.application.onImErrorCode(code);
    }
}
