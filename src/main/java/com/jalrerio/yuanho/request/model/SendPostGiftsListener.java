/*
 * Passes a successful reply to UserModel.handleResponse tagged sendPostGifts, with the stored
 * model and callback. A transport failure goes to the callback as code 0 with its text.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class SendPostGiftsListener implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;

    public SendPostGiftsListener(UserModel model, RequestCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.model, response, "sendPostGifts", this.callBack);
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
