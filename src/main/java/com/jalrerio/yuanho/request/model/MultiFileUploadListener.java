/*
 * Reports the address of an uploaded file. On code 10000 it reads data.url in two lookups and puts
 * it in a UserResult named "multiFileUpload". Any other code goes to onError with the server code
 * and message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class MultiFileUploadListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public MultiFileUploadListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UserResult ur = new UserResult();
            ur.setUrl(JsonUtils.getJsonString(JsonUtils.getJsonString(response, "data"), "url"));
            ur.setFunctionName("multiFileUpload");
            this.callBack.onSuccess(ur);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        // Transport failures use code 0 with the failure text, the same convention as the other
        // listeners shown here.
        this.callBack.onError(0, error);
    }
}
