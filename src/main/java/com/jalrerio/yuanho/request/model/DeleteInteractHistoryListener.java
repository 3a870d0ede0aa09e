/*
 * Routes the result of deleting interaction history: a response body goes to
 * UserModel.handleResponse tagged "deleteInteractHistory", and a transport failure reaches the
 * callback as code 0 with its text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class DeleteInteractHistoryListener implements RequestUtils.ResponseListener {

    public final UserModel userModel;
    public final RequestCallBack callBack;

    public DeleteInteractHistoryListener(com.jalrerio.yuanho.request.model.UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        // Code 0 tells the caller that no server reply was read.
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.userModel, response, "deleteInteractHistory", this.callBack);
    }
}
