/*
 * Connects the verification-card update request to its caller: RequestUtils delivers the reply
 * here, and the listener forwards it unchanged.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

/**
 * Passes the reply to the shared UserModel.handleResponse under the "updateVerificationCard" tag.
 * Transport failures report code 0.
 */
class UpdateVerificationCardListener implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;

    public UpdateVerificationCardListener(UserModel model, RequestCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        // The raw body goes on unchecked, because this listener never inspects the response code
        // itself.
        UserModel.handleResponse(this.model, response, "updateVerificationCard", this.callBack);
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
