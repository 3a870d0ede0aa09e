/*
 * Handles the heartbeat response for a verification call whose id the caller supplies at
 * construction. On code 10000 it reads status, used_seconds and total_seconds from data into a
 * UserResult. Each parse is guarded on its own, so one missing or non-numeric field leaves the
 * others set. It then adds the call id, the function name and the server code and message. Other
 * codes and transport failures go to onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class HeartbeatVerificationCallListener implements RequestUtils.ResponseListener {
    /**
     * Echoed back in the result, because the reply's data is never read for an id.
     */
    public final long callId;
    public final RequestCallBack callBack;

    public HeartbeatVerificationCallListener(long callId, RequestCallBack callBack) {
        this.callId = callId;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        int code = commonResult.getCode();
        RequestCallBack requestCallBack = this.callBack;
        if (code == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            UserResult ur = new UserResult();
            try {
                // A failed parse leaves this field at whatever UserResult starts with.
                ur.setVerifyCallStatus(Integer.parseInt(JsonUtils.getJsonString(data, "status")));
            } catch (Exception e) {
            }
            try {
                ur.setVerifyCallUsedSeconds(Integer.parseInt(JsonUtils.getJsonString(data, "used_seconds")));
            } catch (Exception e) {
            }
            try {
                ur.setVerifyCallTotalSeconds(Integer.parseInt(JsonUtils.getJsonString(data, "total_seconds")));
            } catch (Exception e) {
            }
            ur.setVerifyCallId(callId);
            ur.setFunctionName("heartbeatVerificationCall");
            ur.setCode(commonResult.getCode());
            ur.setMessage(commonResult.getMessage());
            requestCallBack.onSuccess(ur);
            return;
        }
        requestCallBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        callBack.onError(0, error);
    }
}
