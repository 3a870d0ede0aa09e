/*
 * Reads the total match count from a match configuration response. On code 10000 it builds a
 * UserResult named "matchConfig". It sets total_match_count only when the data text contains that
 * key. Other codes go to onError with the server message, and transport failures arrive with code
 * 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class MatchConfigListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public MatchConfigListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UserResult userResult = new UserResult();
            // The substring test keeps Integer.parseInt from running when the key is absent. For
            // example, data with total_match_count 5 sets 5, while data without the key leaves
            // UserResult's default.
            if (JsonUtils.getJsonString(resultJson, "data").contains("total_match_count")) {
                userResult.setTotalMatchCount(Integer.parseInt(JsonUtils.getJsonString(JsonUtils.getJsonString(resultJson, "data"), "total_match_count")));
            }
            userResult.setFunctionName("matchConfig");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
