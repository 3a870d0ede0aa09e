/*
 * Starts a verification call by reading the new call id from the response. On code 10000 it takes
 * data.call_id as a long. It returns that id in a UserResult with the function name
 * "initVerificationCall" and the server code and message. Other codes and transport failures go to
 * onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class InitVerificationCallListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public InitVerificationCallListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        int code = commonResult.getCode();
        RequestCallBack requestCallBack = this.callBack;
        if (code == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // Starts at 0 so that a missing or non-numeric call_id still yields a successful
            // result, carrying id 0, instead of an exception reaching the caller.
            long callId = 0;
            try {
                callId = Long.parseLong(JsonUtils.getJsonString(data, "call_id"));
            } catch (Exception e) {
            }
            UserResult ur = new UserResult();
            ur.setVerifyCallId(callId);
            ur.setFunctionName("initVerificationCall");
            ur.setCode(commonResult.getCode());
            ur.setMessage(commonResult.getMessage());
            requestCallBack.onSuccess(ur);
            return;
        }
        requestCallBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
