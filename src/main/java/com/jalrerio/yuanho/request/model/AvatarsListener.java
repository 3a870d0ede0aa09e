/*
 * Turns the avatars response into a UserResult. On server code 10000 the string array at data.list
 * becomes the avatar list and the result is tagged "getAvatars". Any other code goes to onError
 * with the server's code and message, and a transport failure goes there with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class AvatarsListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public AvatarsListener(RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String failedJson) {
        this.callBack.onError(0, failedJson);
    }

    @Override
    public final void onSuccess(String resultJson) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(resultJson, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            // Reads data first, then list inside it, and parses that array's elements as strings.
            ArrayList<String> avatarsList = JsonUtils.parseJsonArray(JsonUtils.getJsonString(JsonUtils.getJsonString(resultJson, "data"), "list"), String.class);
            UserResult userResult = new UserResult();
            userResult.setAvatarsList(avatarsList);
            userResult.setFunctionName("getAvatars");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
