/*
 * Turns the reply to the verification-card list request into a UserResult. RequestUtils calls
 * onSuccess with the body, whose code is read first, and then data.list is parsed through a Gson
 * type token into VerifyCardConfigBean objects. Transport failures go to onError with code 0.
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
 * Parses the verification card list from data.list and reports it as "getVerificationCardList",
 * with code and message copied.
 */
class VerificationCardListListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public VerificationCardListListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        // 10000 is the only success value. Any other code goes to onError with the server's code
        // and message, and the message is passed on even when it is null.
        int code = commonResult.getCode();
        RequestCallBack requestCallBack = this.callBack;
        if (code == 10000) {
            // data.list is pulled out as a JSON string in two steps, first the data field and then
            // its list field, before the typed parse.
            String listElement = JsonUtils.getJsonString(JsonUtils.getJsonString(response, "data"), "list");
            ArrayList<VerifyCardConfigBean> verifyCardConfigs = JsonUtils.fromJsonWithType(listElement, new VerificationCardListItemsToken());
            UserResult ur = new UserResult();
            // When parsing yields null, an empty list is used instead, so callers never receive
            // null for verifyCardConfigs.
            if (verifyCardConfigs == null) {
                verifyCardConfigs = new ArrayList();
            }
            ur.setVerifyCardConfigs(verifyCardConfigs);
            ur.setFunctionName("getVerificationCardList");
            // Unlike several other listeners here, the success result also carries the server code
            // and message.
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
