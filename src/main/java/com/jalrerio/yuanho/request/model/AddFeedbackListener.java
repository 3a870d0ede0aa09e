/*
 * Relays the outcome of an add-feedback request to a RequestCallBack. When the transport succeeds,
 * the raw body goes to UserModel.handleResponse with the tag addFeedback. A transport failure is
 * reported here as onError with code 0 and the exception text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class AddFeedbackListener implements RequestUtils.ResponseListener {
    public final UserModel userModel;
    public final RequestCallBack callback;

    public AddFeedbackListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.userModel, response, "addFeedback", this.callback);
    }

    @Override
    public final void onFailure(String exception) {
        this.callback.onError(0, exception);
    }
}
