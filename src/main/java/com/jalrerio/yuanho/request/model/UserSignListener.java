/*
 * Converts the reply to a sign-in request into a UserResult named userSign that holds a
 * SignHomeBean. The bean carries only the signed flag and today's reward, not the week, task or
 * earn-more data that SignHomeListener fills. Codes other than 10000 go to onError.
 */
package com.jalrerio.yuanho.request.model;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.SignHomeBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import org.json.JSONObject;

class UserSignListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    public UserSignListener(com.jalrerio.yuanho.request.model.UserModel userModel, RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String errorMsg) {
        this.callBack.onError(0, errorMsg);
    }

    @Override
    public final void onSuccess(String response) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(response, CommonResult.class);
        if (commonResult.getCode() == 10000) {
            UserResult userResult = new UserResult();
            SignHomeBean signHomeBean = new SignHomeBean();
            // Parse errors are swallowed; the success callback still fires with whatever was set
            // before the error.
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    // Set only when data is an object; a reply with no data object gives a bean
                    // whose signed flag keeps its default.
                    signHomeBean.setTodaySigned(true);
                    JSONObject reward = data.optJSONObject("today_reward");
                    // The reward block is looked up as today_reward first, then as reward.
                    if (reward == null) {
                        reward = data.optJSONObject("reward");
                    }
                    if (reward != null) {
                        // shell takes precedence over reward_shell, and the value falls to 0 when
                        // both are absent.
                        signHomeBean.setTodayRewardShell(reward.optInt("shell", reward.optInt("reward_shell")));
                        signHomeBean.setTodayRewardPearl(reward.optInt("reward_pearl"));
                        signHomeBean.setTodayRewardReceiveBottleCount(reward.optInt("receive_bottle_count"));
                        signHomeBean.setTodayRewardSendBottleCount(reward.optInt("send_bottle_count"));
                    } else {
                        // Reward fields sit directly in "data"
                        signHomeBean.setTodayRewardReceiveBottleCount(data.optInt("receive_bottle_count"));
                        signHomeBean.setTodayRewardSendBottleCount(data.optInt("send_bottle_count"));
                        signHomeBean.setTodayRewardPearl(data.optInt("reward_pearl"));
                        // Same precedence here: data {"shell":2,"reward_shell":4} gives 2.
                        signHomeBean.setTodayRewardShell(data.optInt("shell", data.optInt("reward_shell")));
                    }
                }
            } catch (Exception unused) {
            }
            userResult.setSignHomeBean(signHomeBean);
            userResult.setFunctionName("userSign");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
