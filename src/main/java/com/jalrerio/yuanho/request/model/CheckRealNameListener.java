/*
 * Reads the real-name check response and reports the verification flag and name through
 * RequestCallBack. Code 10000 builds a UserResult tagged "checkRealName" from the data object; any
 * other code, or a request failure with code 0, goes to onError.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import org.json.JSONObject;

class CheckRealNameListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public CheckRealNameListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // These defaults, 0 and an empty string, reach the caller when data is empty, is the
            // text "null", or fails to parse.
            int verified = 0;
            String realname = "";

            try {
                if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                    JSONObject object = new JSONObject(data);
                    // optInt and optString fall back to the same defaults when a key is missing,
                    // so a data object of {} yields verified 0 and realname "".
                    verified = object.optInt("realname_verified", 0);
                    realname = object.optString("realname", "");
                }
            } catch (Exception e) {
                // malformed data keeps the defaults
            }

            UserResult userResult = new UserResult();
            userResult.setRealnameVerified(verified);
            userResult.setRealname(realname);
            userResult.setFunctionName("checkRealName");
            userResult.setCode(result.getCode());
            userResult.setMessage(result.getMessage());
            this.callBack.onSuccess(userResult);
        } else {
            this.callBack.onError(result.getCode(), result.getMessage());
        }
    }
}
