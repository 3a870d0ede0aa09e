/*
 * Reports the addresses of several uploaded files at once. On code 10000 it reads data.urls and
 * decodes it through MultiFileUploadsUrlsToken into a list of strings. It returns that list in a
 * UserResult named "multiFileUploads". Any other code goes to onError with the server message, and
 * transport failures arrive with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class MultiFileUploadsListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public MultiFileUploadsListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            String dataJson = JsonUtils.getJsonString(response, "data");
            UserResult ur = new UserResult();
            // urls must be an array of strings inside data, the plural counterpart of the single
            // url read by MultiFileUploadListener.
            ArrayList<String> urls = JsonUtils.fromJsonWithType(JsonUtils.getJsonString(dataJson, "urls"), new MultiFileUploadsUrlsToken());
            ur.setUrls(urls);
            ur.setFunctionName("multiFileUploads");
            this.callBack.onSuccess(ur);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
