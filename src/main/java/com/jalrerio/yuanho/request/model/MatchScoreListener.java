/*
 * Reads the match score from a reply and hands it to the caller's RequestCallBack as a UserResult
 * tagged getMatchScore. The body is read as a CommonResult first. Code 10000 leads on to the data
 * object. Any other code reaches onError with the server's code and message, and a transport
 * failure reaches it with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class MatchScoreListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callback;

    public MatchScoreListener(RequestCallBack requestCallBack) {
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (common.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            UserResult result = new UserResult();
            // "72" under match_score becomes 72. Non-numeric text makes Integer.parseInt throw, so
            // neither callback method runs.
            result.setMatchScore(Integer.parseInt(JsonUtils.getJsonString(data, "match_score")));
            result.setFunctionName("getMatchScore");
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
