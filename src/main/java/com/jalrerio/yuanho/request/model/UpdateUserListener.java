/*
 * Routes the user-update reply from RequestUtils to the shared UserModel parsing, or sends a
 * transport failure straight to the caller's callback.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

/**
 * Listener for updateUser. A failure reports code 0; success passes the response to
 * UserModel.handleResponse.
 */
class UpdateUserListener implements RequestUtils.ResponseListener {
    /**
     * Held only to be passed to the static handleResponse; this listener reads nothing from it.
     */
    public final UserModel model;
    public final RequestCallBack callBack;

    public UpdateUserListener(UserModel model, RequestCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        UserModel.handleResponse(this.model, response, "updateUser", this.callBack);
    }
}
