/*
 * Confirms a match stop to the caller's RequestCallBack. On code 10000 no field is taken from the
 * body, and the callback receives a UserResult carrying only the tag matchStop. Other codes reach
 * onError with the server's code and message, and transport failures reach it with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class MatchStopListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callback;

    public MatchStopListener(RequestCallBack requestCallBack) {
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (common.getCode() == 10000) {
            JsonUtils.getJsonString(response, "data");
            // UserResult is a subtype of CommonResult, so the instance can be held under the base
            // type while only its tag is set.
            CommonResult result = new UserResult();
            result.setFunctionName("matchStop");
            this.callback.onSuccess(result);
            return;
        }
        this.callback.onError(common.getCode(), common.getMessage());
    }

    @Override
    public final void onFailure(String exception) {
        this.callback.onError(0, exception);
    }
}
