/*
 * Parses the followings response the same way as followers: on code 10000
 * UserModel.parseFollowList fills a UserResult tagged "getFollowings". Other server codes reach
 * onError with their code and message, and transport failures go there with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class FollowingsListener implements RequestUtils.ResponseListener {

    public final UserModel userModel;
    public final RequestCallBack callBack;

    public FollowingsListener(com.jalrerio.yuanho.request.model.UserModel userModel, RequestCallBack requestCallBack) {
        this.userModel = userModel;
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UserResult userResult = new UserResult();
            userResult.setFollowUsers(UserModel.parseFollowList(this.userModel, response, userResult));
            // The function name is what lets a screen tell this result from the followers result,
            // which carries the same fields.
            userResult.setFunctionName("getFollowings");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
