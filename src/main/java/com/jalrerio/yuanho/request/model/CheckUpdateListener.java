/*
 * Turns a raw response string into a result for a RequestCallBack: when the body's code is 10000,
 * its data object is parsed into an UpdateBean, wrapped in a UserResult tagged "getUpdate" and
 * passed to onSuccess; any other code goes to onError with the server's code and message.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UpdateBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class CheckUpdateListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callBack;

    public CheckUpdateListener(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UpdateBean updateBean = (UpdateBean) JsonUtils.fromJson(JsonUtils.getJsonString(response, "data"), UpdateBean.class);
            UserResult ur = new UserResult();
            ur.setUpdateBean(updateBean);
            ur.setFunctionName("getUpdate");
            this.callBack.onSuccess(ur);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }

    @Override
    public final void onFailure(String error) {
        // A failed request reports code 0 with the error text as its message, since no server body
        // was parsed.
        this.callBack.onError(0, error);
    }
}
