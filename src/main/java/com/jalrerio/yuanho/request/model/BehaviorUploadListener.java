/*
 * Routes the behavior-upload result: a response body goes to UserModel.handleResponse tagged
 * "behaviorUpload", which decides between success and error, while a transport failure reaches the
 * callback as code 0 with the failure text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class BehaviorUploadListener implements RequestUtils.ResponseListener {
    public final UserModel userModel;
    public final RequestCallBack callBack;

    public BehaviorUploadListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        UserModel.handleResponse(this.userModel, resultJson, "behaviorUpload", this.callBack);
    }
}
