/*
 * Handles the reply to a match start in the same shape as a match check. When the code is 10000,
 * data.matched_user becomes a UserBean, which is set as the matched user of a UserResult tagged
 * matchStart. Any other code goes to onError with the server's code and message, and transport
 * failures go there with code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

class MatchStartListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callback;

    public MatchStartListener(RequestCallBack requestCallBack) {
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (common.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // The user is read from matched_user inside data, not from a user field.
            String user = JsonUtils.getJsonString(data, "matched_user");
            UserBean userBean = (UserBean) JsonUtils.fromJson(user, UserBean.class);
            UserResult result = new UserResult();
            result.setMatchedUser(userBean);
            result.setFunctionName("matchStart");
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
