/*
 * Turns raw responses to the real-name initialisation request into RequestCallBack calls: a
 * success yields a UserResult holding the certify_id found in "data", and anything else goes to
 * onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class InitRealNameListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    public InitRealNameListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        // Failures happen before any response is parsed, so no server code exists and 0 is passed
        // with the message.
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        // Only code 10000 counts as success; any other code reaches onError with the response's
        // own code and message.
        if (commonResult.getCode() == 10000) {
            String jsonString = JsonUtils.getJsonString(response, "data");
            UserResult userResult = new UserResult();
            userResult.setCertifyId(JsonUtils.getJsonString(jsonString, "certify_id"));
            // Marks the result so the shared callback can tell which request produced it.
            userResult.setFunctionName("initRealName");
            userResult.setCode(commonResult.getCode());
            userResult.setMessage(commonResult.getMessage());
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
