/*
 * Passes a successful reply to UserModel.handleResponse tagged sendGifts, with the stored model
 * and callback. A transport failure goes to the callback as code 0 with the error text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class SendGiftsListener implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;

    public SendGiftsListener(UserModel model, RequestCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.model, response, "sendGifts", this.callBack);
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
