/*
 * Turns a reply with code 10000 into a UserResult that holds the cards from data.list, the
 * verification_enabled number and the server's code and message. Any other code, and any transport
 * failure, goes to onError instead.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.VerifyCardConfigBean;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

/**
 * Fetches another user's verification cards plus their verification_enabled flag, reported as
 * "getPeerVerificationCard".
 */
class PeerVerificationCardListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public PeerVerificationCardListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        int code = commonResult.getCode();
        RequestCallBack requestCallBack = this.callBack;
        if (code == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            String listElement = JsonUtils.getJsonString(data, "list");
            ArrayList<VerifyCardConfigBean> verifyCardConfigs = JsonUtils.fromJsonWithType(listElement, new PeerVerificationCardListToken());
            UserResult ur = new UserResult();
            // An empty list replaces null so consumers need no null check on the card list.
            if (verifyCardConfigs == null) {
                verifyCardConfigs = new ArrayList();
            }
            ur.setVerifyCardConfigs(verifyCardConfigs);
            try {
                // A missing or non-numeric verification_enabled, such as "yes", throws inside the
                // try and is caught, which stores -1. A value of "1" stores 1.
                ur.setVerificationEnabled(Integer.parseInt(JsonUtils.getJsonString(data, "verification_enabled")));
            } catch (Exception e) {
                ur.setVerificationEnabled(-1);
            }
            ur.setFunctionName("getPeerVerificationCard");
            // Code and message are copied onto the success result, so consumers can read the 10000
            // code there.
            ur.setCode(commonResult.getCode());
            ur.setMessage(commonResult.getMessage());
            requestCallBack.onSuccess(ur);
            return;
        }
        // Any code but 10000 builds no result and forwards the server's code and message.
        requestCallBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        // Failures carry no server code, so 0 is reported with the failure text.
        this.callBack.onError(0, error);
    }
}
