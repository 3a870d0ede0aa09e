/*
 * Does no parsing of its own and routes a level sign-in response, tagged "levelSignIn", to
 * UserModel.handleResponse. Transport failures go straight to onError with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;

class LevelSignInListener implements RequestUtils.ResponseListener {
    /**
     * Kept so that handleResponse works on the same model that was given at construction.
     */
    public final UserModel userModel;
    public final RequestCallBack callBack;

    public LevelSignInListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    /**
     * Hands the response to handleResponse with this model and the caller's callback.
     */
    @Override
    public final void onSuccess(String resultJson) {
        UserModel.handleResponse(this.userModel, resultJson, "levelSignIn", this.callBack);
    }
}
