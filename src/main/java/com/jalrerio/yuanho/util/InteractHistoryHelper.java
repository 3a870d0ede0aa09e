/*
 * Reports an interaction with another user by sending target_user_id and mode "all" through
 * UserModel.recordInteraction. The result is only logged and nothing is returned to the caller.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.UserResult;

import org.json.JSONObject;

/**
 * 上报与目标用户的交互记录，失败仅打日志。
 */
public final class InteractHistoryHelper {

    public static void recordInteract(String targetUserId) {
        // A null id is skipped, but an empty string is still sent.
        if (targetUserId == null) return;
        try {
            JSONObject params = new JSONObject();
            params.put("target_user_id", targetUserId);
            params.put("mode", "all");
            new UserModel().recordInteraction(params, new RequestCallBack<UserResult>() {
                @Override
                public void onSuccess(UserResult result) {
                    YhLog.logInfo("recordInteract ok, target=" + targetUserId);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    YhLog.logInfo("recordInteract fail:" + errorCode + " " + errorMsg);
                }
            });
        } catch (Exception e) {
            // Catches failures while building the JSON or starting the request; errors that arrive
            // later go to onError instead.
            YhLog.logInfo("recordInteract exception:" + e.getMessage());
        }
    }
}
