/*
 * Relays the outcome of a bind-email request. The raw body and the tag bindEmail go to
 * UserModel.handleResponse, which receives the callback along with them. A transport failure is
 * reported here instead, as onError with code 0 and the exception text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class BindEmailListener implements RequestUtils.ResponseListener {
    public final UserModel userModel;
    public final RequestCallBack callback;

    public BindEmailListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.userModel, response, "bindEmail", this.callback);
    }

    @Override
    public final void onFailure(String exception) {
        this.callback.onError(0, exception);
    }
}
