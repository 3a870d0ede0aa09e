/*
 * Converts the raw-string listener calls of a withdrawal application into RequestCallBack calls
 * for the caller.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

/**
 * Listener for applyWithdrawal. Failures report code 0; success hands the response and this name
 * to UserModel.handleResponse.
 */
class ApplyWithdrawalListener implements RequestUtils.ResponseListener {
    /**
     * Held only to be passed as the first argument of the static UserModel.handleResponse.
     */
    public final UserModel model;
    public final RequestCallBack callBack;

    public ApplyWithdrawalListener(UserModel model, RequestCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // A transport failure carries no server code, so 0 marks it.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.model, response, "applyWithdrawal", this.callBack);
    }
}
