/*
 * Converts the online-status response into a UserResult tagged "getOnlineStatus" whose list comes
 * from data.list. On code 10000 the list is never null, and other codes go to onError with a null
 * message turned into an empty string.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

class OnlineStatusListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public OnlineStatusListener(RequestCallBack callBack) {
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
            userResult.setFunctionName("getOnlineStatus");
            String data = JsonUtils.getJsonString(response, "data");
            // The list starts empty and is replaced only by a non-null parse result.
            ArrayList statusList = new ArrayList();
            // Empty data or the text "null" skips the list lookup, leaving the empty list.
            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                String listJson = JsonUtils.getJsonString(data, "list");
                ArrayList parsed = JsonUtils.fromJsonWithType(listJson, new OnlineStatusListToken());
                // A null parse result keeps the empty list, so callers can iterate without a null
                // check.
                if (parsed != null) {
                    statusList = parsed;
                }
            }

            userResult.setOnlineStatusList(statusList);
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage() != null ? result.getMessage() : "");
        }

    }
}
