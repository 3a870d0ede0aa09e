/*
 * Parses the feedback-list response. On code 10000 the array at data.list is read through
 * FeedbacksListToken into FeedbackBean objects and handed on in a UserResult tagged
 * "getFeedbacks". Other server codes go to onError with the server's code and message, and
 * transport failures go there with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class FeedbacksListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callback;

    public FeedbacksListener(RequestCallBack requestCallBack) {
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (common.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            String list = JsonUtils.getJsonString(data, "list");
            // The list is reached in two steps, data and then list, each taken as a JSON string
            // before the final parse.
            ArrayList feedbackBeans = JsonUtils.fromJsonWithType(list, new FeedbacksListToken());
            UserResult result = new UserResult();
            result.setFeedbackBeans(feedbackBeans);
            result.setFunctionName("getFeedbacks");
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
