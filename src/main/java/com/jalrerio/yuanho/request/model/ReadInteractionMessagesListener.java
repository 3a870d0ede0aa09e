/*
 * Passes a successful reply to UserModel.handleResponse tagged readInteractionMessages, along with
 * the model and callback given at construction. A transport failure reaches the callback as code 0
 * with the error text unchanged.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class ReadInteractionMessagesListener implements RequestUtils.ResponseListener {

    public final UserModel userModel;
    public final RequestCallBack callBack;

    public ReadInteractionMessagesListener(com.jalrerio.yuanho.request.model.UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.userModel, response, "readInteractionMessages", this.callBack);
    }
}
