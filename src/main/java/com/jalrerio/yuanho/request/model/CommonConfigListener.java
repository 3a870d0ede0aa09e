/*
 * Handles the common-config response. On code 10000 the data object is parsed to a ConfigBean,
 * saved through PreferencesUtils when non-null, and returned in a UserResult tagged "getConfig".
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.ConfigBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;

class CommonConfigListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public CommonConfigListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onFailure(String message) {
        // Request failures report code 0 with the failure message.
        this.callBack.onError(0, message);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult result = (CommonResult)JsonUtils.fromJson(response, CommonResult.class);
        if (result.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            ConfigBean bean = (ConfigBean)JsonUtils.fromJson(data, ConfigBean.class);
            // A null parse result skips the save, leaving whatever config was stored before, while
            // the callback still receives the null bean.
            if (bean != null) {
                PreferencesUtils.putObject(bean);
            }

            UserResult userResult = new UserResult();
            // Unlike most handlers here, no code or message is copied into this UserResult.
            userResult.setFunctionName("getConfig");
            userResult.setConfigBean(bean);
            this.callBack.onSuccess(userResult);
        } else {
            // Errors here report the server's code with the server message.
            this.callBack.onError(result.getCode(), result.getMessage());
        }

    }
}
