/*
 * Turns the feedback upload reply into a list of URL strings for the caller. The body is read
 * twice: first as a CommonResult for its code, then its data field is pulled out as JSON text and
 * its urls field is read through a type token.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

/**
 * Builds the feedbackUploads result from data.urls. Only code 10000 counts as success.
 */
class FeedbackUploadsListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public FeedbackUploadsListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    /**
     * Transport failures always report code 0 with the raw failure text.
     */
    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        // If the body can't be read as a CommonResult, the raw body is reported with code 0, the
        // same as a transport failure.
        if (commonResult == null) {
            this.callBack.onError(0, resultJson);
            return;
        }
        if (commonResult.getCode() == 10000) {
            String dataJson = JsonUtils.getJsonString(resultJson, "data");
            // The token carries the full ArrayList<String> type into JsonUtils.fromJsonWithType,
            // because the erased class alone would lose the element type.
            ArrayList<String> urls = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(dataJson, "urls"), new FeedbackUploadsUrlsToken());
            UserResult userResult = new UserResult();
            // Only the URLs and the function name are set, so code and message keep their
            // UserResult defaults.
            userResult.setUrls(urls);
            userResult.setFunctionName("feedbackUploads");
            this.callBack.onSuccess(userResult);
            return;
        }
        // Any other code goes to onError with the server's own message.
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
