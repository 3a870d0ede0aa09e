/*
 * Handles the reply to a match check. When the body's code is 10000, it reads data.matched_user
 * into a UserBean and returns it as the matched user of a UserResult tagged matchCheck. Any other
 * code goes to onError with the server's code and message, and a transport failure goes there with
 * code 0.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

/**
 * Listener for the match check. Like the match start, it reports to the caller's callback.
 */
class MatchCheckListener implements RequestUtils.ResponseListener {
    public final RequestCallBack callback;

    MatchCheckListener(RequestCallBack requestCallBack) {
        this.callback = requestCallBack;
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (common.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // Here the user sits under matched_user rather than under user as in the login
            // replies. The reading takes two steps: first data from the body, then matched_user
            // from data.
            String user = JsonUtils.getJsonString(data, "matched_user");
            UserBean userBean = (UserBean) JsonUtils.fromJson(user, UserBean.class);
            UserResult result = new UserResult();
            result.setMatchedUser(userBean);
            result.setFunctionName("matchCheck");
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
