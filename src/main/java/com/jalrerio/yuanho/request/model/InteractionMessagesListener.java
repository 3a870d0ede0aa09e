/*
 * Loads interaction messages together with their unread and total counts. On code 10000 it decodes
 * data.list through InteractionMessagesListToken and replaces a null list with an empty one. It
 * then parses unread_count and count separately, each with its own fallback, and sends everything
 * in a UserResult named "getInteractionMessages". Other codes and transport failures reach
 * onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class InteractionMessagesListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    public InteractionMessagesListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            String jsonString = JsonUtils.getJsonString(response, "data");
            ArrayList messages = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(jsonString, "list"), new InteractionMessagesListToken());
            // This runs before the counts so the count fallback below can call size() on a list
            // that is never null.
            if (messages == null) {
                messages = new ArrayList();
            }
            UserResult userResult = new UserResult();
            userResult.setInteractionMessages(messages);
            try {
                // A missing or non-numeric unread_count becomes 0.
                userResult.setInteractionUnreadCount(Integer.parseInt(JsonUtils.getJsonString(jsonString, "unread_count")));
            } catch (Exception unused) {
                userResult.setInteractionUnreadCount(0);
            }
            try {
                // For example, data holding three messages and no count field reports a count of
                // 3.
                userResult.setInteractionCount(Integer.parseInt(JsonUtils.getJsonString(jsonString, "count")));
            } catch (Exception unused2) {
                // Fall back to the number of parsed messages
                userResult.setInteractionCount(messages.size());
            }
            userResult.setFunctionName("getInteractionMessages");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
