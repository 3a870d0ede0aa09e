package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

/**
 * Same shared handling as the gift listener, but tags the result "sendPostGifts" so callers can
 * tell the two apart.
 */
class UserModel$60 implements RequestUtils.ResponseListener {
    public final UserModel model;
    public final RequestCallBack callBack;

    public UserModel$60(UserModel model, RequestCallBack callBack) {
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
