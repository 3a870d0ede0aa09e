/*
 * Reads the response to a background update and returns the new background URL, if any, in a
 * UserResult tagged "updateBackground". Code 10000 goes to onSuccess even when no URL is present;
 * other codes go to onError with a null message replaced by an empty string.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class UpdateBackgroundListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public UpdateBackgroundListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // Request failures are reported with code 0.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            UserResult userResult = new UserResult();
            userResult.setFunctionName("updateBackground");
            String data = JsonUtils.getJsonString(response, "data");
            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                String background = JsonUtils.getJsonString(data, "background");
                // Both data and data.background must be non-empty and not the text "null";
                // otherwise setUrl is never called before the result is delivered.
                if (!TextUtils.isEmpty(background) && !"null".equals(background)) {
                    userResult.setUrl(background);
                }
            }
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage() != null ? result.getMessage() : "");
        }

    }
}
