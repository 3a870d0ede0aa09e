/*
 * Turns the report-reasons response into a list of reason strings. On code 10000, data.list is
 * parsed as ArrayList<String> and passed on in a UserResult tagged "reportReasons"; other codes go
 * to onError with the server's code and message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class ReportReasonsListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public ReportReasonsListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // Request failures arrive here and are reported with code 0.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            String json = JsonUtils.getJsonString(response, "data");
            // The list is taken from inside data, so {"data":{"list":["a","b"]}} yields the two
            // strings "a" and "b".
            json = JsonUtils.getJsonString(json, "list");
            // ReportReasonsListToken carries ArrayList<String> as the target type for the parser.
            ArrayList reasons = JsonUtils.fromJsonWithType(json, new ReportReasonsListToken());
            UserResult userResult = new UserResult();
            userResult.setReportReasons(reasons);
            userResult.setFunctionName("reportReasons");
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage());
        }

    }
}
