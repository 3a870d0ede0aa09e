/*
 * Turns the raw reply to a code login into a UserResult tagged codeLogin for the caller's
 * RequestCallBack. The body is read as a CommonResult to check its code. Only code 10000 leads on
 * to the nested data object, which holds the token, the completion flag and the user. Any other
 * code, and any transport failure, goes to onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class CodeLoginListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callback;

    public CodeLoginListener(RequestCallBack requestCallBack) {
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        // A body with code 20001, for example, falls through to onError(20001, message), and none
        // of the data fields are read.
        if (common.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            String user = JsonUtils.getJsonString(data, "user");
            UserBean userBean = (UserBean) JsonUtils.fromJson(user, UserBean.class);
            UserResult result = new UserResult();
            result.setToken(JsonUtils.getJsonString(data, "token"));
            // The flag is true only when the text reads true in any case; null or other text
            // yields false.
            result.setIs_complete(Boolean.parseBoolean(JsonUtils.getJsonString(data, "is_complete")));
            result.setData(userBean);
            result.setFunctionName("codeLogin");
            this.callback.onSuccess(result);
            return;
        }
        this.callback.onError(common.getCode(), common.getMessage());
    }

    @Override
    public final void onFailure(String exception) {
        this.callback.onError(0, exception);
    }
}
