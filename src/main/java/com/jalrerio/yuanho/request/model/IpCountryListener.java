/*
 * Fetches the country for the request's IP and passes it on as a string. A response that does not
 * parse into a CommonResult is reported as code 0 with the raw text. Code 10000 yields
 * data.country in a UserResult named "getIpCountry". Any other code goes to onError with the
 * server message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class IpCountryListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public IpCountryListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        if (commonResult == null) {
            this.callBack.onError(0, resultJson);
            return;
        }
        if (commonResult.getCode() == 10000) {
            // From here on, resultJson holds the country string rather than the full response.
            resultJson = JsonUtils.getJsonString(JsonUtils.getJsonString(resultJson, "data"), "country");
            UserResult userResult = new UserResult();
            userResult.setCountry(resultJson);
            userResult.setFunctionName("getIpCountry");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
