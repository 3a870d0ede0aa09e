/*
 * Reads the current verification setting from a code-10000 reply into a UserResult named
 * getVerificationSetting, with is_enabled plus the server's code and message. Other codes go to
 * onError with the server's code and message.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import org.json.JSONObject;

class VerificationSettingListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public VerificationSettingListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        int code = commonResult.getCode();
        RequestCallBack requestCallBack = this.callBack;
        if (code == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // Defaults to 0, so an empty, "null", unparsable or is_enabled-less data reads as 0,
            // not the -1 used by UpdateVerificationSettingListener.
            int isEnabled = 0;
            try {
                if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                    // Example: {"is_enabled":1} gives 1, while {} gives 0.
                    isEnabled = new JSONObject(data).optInt("is_enabled", 0);
                }
            } catch (Exception e) {
            }
            UserResult ur = new UserResult();
            ur.setVerificationEnabled(isEnabled);
            ur.setFunctionName("getVerificationSetting");
            // The server's code and message are copied onto the result with is_enabled.
            ur.setCode(commonResult.getCode());
            ur.setMessage(commonResult.getMessage());
            requestCallBack.onSuccess(ur);
            return;
        }
        requestCallBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        this.callBack.onError(0, error);
    }
}
