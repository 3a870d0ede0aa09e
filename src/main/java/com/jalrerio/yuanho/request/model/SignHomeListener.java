/*
 * Builds the sign-in home result from the getSignHome reply. On code 10000 it reads data with
 * org.json field by field into a SignHomeBean. That covers the sign status flags and three reward
 * blocks, the week and task lists read through Gson type tokens, and the earn_more block. The bean
 * is then returned inside a UserResult named getSignHome. Any other code goes to callBack.onError
 * with the server's code and message.
 */
package com.jalrerio.yuanho.request.model;

import android.text.TextUtils;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.RequestUtils;
import com.jalrerio.yuanho.ui.bean.CommonResult;
import com.jalrerio.yuanho.ui.bean.SignEarnMoreBean;
import com.jalrerio.yuanho.ui.bean.SignHomeBean;
import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class SignHomeListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    /**
     * The userModel argument is not stored; only the callback is used.
     */
    public SignHomeListener(UserModel userModel, RequestCallBack requestCallBack) {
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
            // Any parse exception is swallowed, so the success callback still fires with whatever
            // fields were set before it; a missing or non-object data yields a bean with only its
            // defaults.
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    // optBoolean and optInt return false and 0 for missing keys, so absent flags
                    // and counts read as false and zero.
                    signHomeBean.setTodaySigned(data.optBoolean("today_signed"));
                    signHomeBean.setContinueDays(data.optInt("continue_days"));
                    signHomeBean.setTodayPosted(data.optBoolean("today_posted"));
                    signHomeBean.setTodayPostRewardGiven(data.optBoolean("today_post_reward_given"));
                    signHomeBean.setTodayRecommendRewardGiven(data.optBoolean("today_recommend_reward_given"));

                    JSONObject todayReward = data.optJSONObject("today_reward");
                    if (todayReward != null) {
                        // shell wins over reward_shell: {"shell":5,"reward_shell":3} gives 5,
                        // {"reward_shell":3} gives 3, and neither key gives 0.
                        signHomeBean.setTodayRewardShell(todayReward.optInt("shell", todayReward.optInt("reward_shell")));
                        signHomeBean.setTodayRewardPearl(todayReward.optInt("reward_pearl"));
                        signHomeBean.setTodayRewardReceiveBottleCount(todayReward.optInt("receive_bottle_count"));
                        signHomeBean.setTodayRewardSendBottleCount(todayReward.optInt("send_bottle_count"));
                    }

                    // post_reward and recommend_post_reward carry the same three counts as
                    // today_reward, without shell; an absent block leaves those bean fields at
                    // their defaults.
                    JSONObject postReward = data.optJSONObject("post_reward");
                    if (postReward != null) {
                        signHomeBean.setPostRewardPearl(postReward.optInt("reward_pearl"));
                        signHomeBean.setPostRewardReceiveBottleCount(postReward.optInt("receive_bottle_count"));
                        signHomeBean.setPostRewardSendBottleCount(postReward.optInt("send_bottle_count"));
                    }

                    JSONObject recommendPostReward = data.optJSONObject("recommend_post_reward");
                    if (recommendPostReward != null) {
                        signHomeBean.setRecommendPostRewardPearl(recommendPostReward.optInt("reward_pearl"));
                        signHomeBean.setRecommendPostRewardReceiveBottleCount(recommendPostReward.optInt("receive_bottle_count"));
                        signHomeBean.setRecommendPostRewardSendBottleCount(recommendPostReward.optInt("send_bottle_count"));
                    }

                    // A missing week_list is parsed as "[]", and a null parse result is replaced
                    // by an empty list, so setWeekList is not given null here; task_list below
                    // follows the same rule.
                    ArrayList weekList = JsonUtils.fromJsonWithType(data.optJSONArray("week_list") != null ? data.optJSONArray("week_list").toString() : "[]", new com.jalrerio.yuanho.request.model.SignHomeWeekListToken());
                    signHomeBean.setWeekList(weekList != null ? weekList : new ArrayList());

                    ArrayList taskList = JsonUtils.fromJsonWithType(data.optJSONArray("task_list") != null ? data.optJSONArray("task_list").toString() : "[]", new com.jalrerio.yuanho.request.model.SignHomeTaskListToken());
                    signHomeBean.setTaskList(taskList != null ? taskList : new ArrayList());

                    JSONObject earnMore = data.optJSONObject("earn_more");
                    if (earnMore != null) {
                        SignEarnMoreBean signEarnMoreBean = new SignEarnMoreBean();
                        signEarnMoreBean.setMainTitle(earnMore.optString("main_title"));
                        // earn_more.tasks is parsed the same way with its own token; when
                        // earn_more is absent, the bean's earn-more part is left unset.
                        ArrayList<SignTaskBean> earnMoreTasks = JsonUtils.fromJsonWithType(earnMore.optJSONArray("tasks") != null ? earnMore.optJSONArray("tasks").toString() : "[]", new com.jalrerio.yuanho.request.model.SignHomeEarnMoreTasksToken());
                        if (earnMoreTasks == null) {
                            earnMoreTasks = new ArrayList<>();
                        }
                        // Derive a missing task code from its task type
                        for (SignTaskBean signTaskBean : earnMoreTasks) {
                            if (signTaskBean != null && TextUtils.isEmpty(signTaskBean.getCode())) {
                                // Tasks that already have a code keep it; if codeFromTaskType
                                // returns an empty value, the code stays empty.
                                String codeFromTaskType = SignTaskBean.codeFromTaskType(signTaskBean.getTaskType());
                                if (!TextUtils.isEmpty(codeFromTaskType)) {
                                    signTaskBean.setCode(codeFromTaskType);
                                }
                            }
                        }
                        signEarnMoreBean.setTasks(earnMoreTasks);
                        signHomeBean.setEarnMore(signEarnMoreBean);
                    }
                }
            } catch (Exception unused) {
            }
            // Reached even after a caught parse error, so a code-10000 reply can deliver a partly
            // filled bean.
            userResult.setSignHomeBean(signHomeBean);
            userResult.setFunctionName("getSignHome");
            this.callBack.onSuccess(userResult);
            return;
        }
        // Non-success codes pass the server's code and message through unchanged.
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
