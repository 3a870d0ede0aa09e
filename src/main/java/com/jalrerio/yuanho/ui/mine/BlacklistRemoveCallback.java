/*
 * Handles the result of a blacklist removal request made through the IM SDK. On error it only logs
 * the code and description, leaving the list and the refresh state as they are. On success it
 * fetches the blacklist again, handing the same activity to BlacklistFetchCallback to redisplay it.
 */
package com.jalrerio.yuanho.ui.mine;

import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

class BlacklistRemoveCallback implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
    public final BlacklistActivity activity;

    public BlacklistRemoveCallback(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String desc) {
        YhLog.logInfo("deleteBlackList err code = " + code + ", desc = " + desc);
    }

    /**
     * The per-user results in resultList are not inspected; any success reloads the whole
     * blacklist.
     */
    @Override
    public final void onSuccess(List<V2TIMFriendOperationResult> resultList) {
        // 移除成功后重新拉取黑名单
        V2TIMManager.getFriendshipManager().getBlackList(new BlacklistFetchCallback(activity));
    }
}
