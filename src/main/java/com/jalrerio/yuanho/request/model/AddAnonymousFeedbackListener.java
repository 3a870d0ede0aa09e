/*
 * Routes the result of the anonymous-feedback request: a response body goes to
 * UserModel.handleResponse tagged "addAnonymousFeedback", and a transport failure goes straight to
 * the callback.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class AddAnonymousFeedbackListener implements RequestUtils.ResponseListener {
    public final UserModel userModel;
    public final RequestCallBack callback;

    public AddAnonymousFeedbackListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.userModel, response, "addAnonymousFeedback", this.callback);
    }

    @Override
    public final void onFailure(String exception) {
        // Code 0 marks a transport failure, with the failure text as the message.
        this.callback.onError(0, exception);
    }
}
