/*
 * Turns the reply to a verification-setting update into a UserResult named
 * updateVerificationSetting, carrying is_enabled and the server's code and message. Replies with a
 * code other than 10000 go to onError instead.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import org.json.JSONObject;

class UpdateVerificationSettingListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public UpdateVerificationSettingListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        int code = commonResult.getCode();
        RequestCallBack requestCallBack = this.callBack;
        if (code == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // -1 stays when data is empty, the string "null", unparsable or lacks is_enabled;
            // VerificationSettingListener uses 0 for the same cases.
            int isEnabled = -1;
            try {
                // Example: data {"is_enabled":1} gives 1, data {} gives -1, and data "null" skips
                // parsing and keeps -1.
                if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                    isEnabled = new JSONObject(data).optInt("is_enabled", -1);
                }
            } catch (Exception e) {
            }
            UserResult ur = new UserResult();
            ur.setVerificationEnabled(isEnabled);
            ur.setFunctionName("updateVerificationSetting");
            // The server's code, which is 10000 on this path, and its message are copied onto the
            // result alongside is_enabled.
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
