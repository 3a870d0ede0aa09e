/*
 * Converts the response of a bind-Alipay request into a RequestCallBack call. The body is parsed
 * to a CommonResult, and only code 10000 produces a UserResult tagged "bindAlipay" with that code
 * and message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class BindAlipayListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public BindAlipayListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // A request that failed before any body was parsed is reported with code 0 and the given
        // message.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            JsonUtils.getJsonString(response, "data");
            UserResult userResult = new UserResult();
            userResult.setFunctionName("bindAlipay");
            userResult.setCode(result.getCode());
            userResult.setMessage(result.getMessage());
            this.callBack.onSuccess(userResult);
        } else {
            // Any code other than 10000 passes the server's own code and message to onError.
            this.callBack.onError(result.getCode(), result.getMessage());
        }

    }
}
