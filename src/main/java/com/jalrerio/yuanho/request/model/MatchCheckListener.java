package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

/**
 * Listener for the match check. Unlike the other listeners, it holds no callback.
 */
class MatchCheckListener implements RequestUtils.ResponseListener {
    MatchCheckListener() {
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult common = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (common.getCode() == 10000) {
            String data = JsonUtils.getJsonString(response, "data");
            // The partner is read from data.matched_user and stored as the matched user on a
            // result tagged "matchCheck".
            String user = JsonUtils.getJsonString(data, "matched_user");
            UserBean userBean = (UserBean) JsonUtils.fromJson(user, UserBean.class);
            UserResult result = new UserResult();
            result.setMatchedUser(userBean);
            result.setFunctionName("matchCheck");
            throw null;
        }
        common.getCode();
        common.getMessage();
        throw null;
    }

    @Override
    public final void onFailure(String exception) {
        throw null;
    }
}
