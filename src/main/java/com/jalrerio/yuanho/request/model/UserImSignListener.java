/*
 * Turns a raw response into a UserResult tagged "getUserImSign" for the callback when the body's
 * code is 10000; other codes pass the server's code and message to onError, and a failed request
 * passes code 0 with the error text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class UserImSignListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public UserImSignListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UserResult ur = new UserResult();
            // Two lookups: data is first extracted as a JSON string, then sign is read from that
            // string.
            ur.setSign(JsonUtils.getJsonString(JsonUtils.getJsonString(response, "data"), "sign"));
            ur.setFunctionName("getUserImSign");
            this.callBack.onSuccess(ur);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
