/*
 * Receives the outcome of the system-message read request from RequestUtils and routes it either
 * to the caller's callback or to the shared UserModel parsing.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

/**
 * Listener for getSysMsgRead. A failure reports code 0, and success hands the raw response to
 * UserModel.handleResponse.
 */
class SysMsgReadListener implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;

    public SysMsgReadListener(UserModel model, RequestCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        // The model goes in as an argument because handleResponse is static.
        UserModel.handleResponse(this.model, response, "getSysMsgRead", this.callBack);
    }
}
