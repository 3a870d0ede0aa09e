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

/**
 * Parses the sign-in home data into a SignHomeBean, wrapped in a UserResult named "getSignHome".
 */
class SignHomeListener implements RequestUtils.ResponseListener {

    public final RequestCallBack callBack;

    public SignHomeListener(UserModel userModel, RequestCallBack requestCallBack) {
        this.callBack = requestCallBack;
    }

    @Override
    public final void onFailure(String str) {
        this.callBack.onError(0, str);
    }

    @Override
    public final void onSuccess(String str) {
        CommonResult commonResult = (CommonResult) JsonUtils.fromJson(str, CommonResult.class);
        // Only code 10000 counts as success. Any other code goes to onError with the server's code
        // and message.
        if (commonResult.getCode() == 10000) {
            UserResult userResult = new UserResult();
            SignHomeBean signHomeBean = new SignHomeBean();
            // A parse exception keeps the fields set so far and still reports success with a
            // partly filled bean.
            try {
                JSONObject optJSONObject = new JSONObject(str).optJSONObject("data");
                // Without "data", the bean keeps its defaults.
                if (optJSONObject != null) {
                    signHomeBean.setTodaySigned(optJSONObject.optBoolean("today_signed"));
                    signHomeBean.setContinueDays(optJSONObject.optInt("continue_days"));
                    signHomeBean.setTodayPosted(optJSONObject.optBoolean("today_posted"));
                    signHomeBean.setTodayPostRewardGiven(optJSONObject.optBoolean("today_post_reward_given"));
                    signHomeBean.setTodayRecommendRewardGiven(optJSONObject.optBoolean("today_recommend_reward_given"));

                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("today_reward");
                    // A missing reward block leaves its fields unset.
                    if (optJSONObject2 != null) {
                        // Today's shell prefers "shell", then "reward_shell", then 0.
                        signHomeBean.setTodayRewardShell(optJSONObject2.optInt("shell", optJSONObject2.optInt("reward_shell")));
                        signHomeBean.setTodayRewardPearl(optJSONObject2.optInt("reward_pearl"));
                        signHomeBean.setTodayRewardReceiveBottleCount(optJSONObject2.optInt("receive_bottle_count"));
                        signHomeBean.setTodayRewardSendBottleCount(optJSONObject2.optInt("send_bottle_count"));
                    }

                    JSONObject optJSONObject3 = optJSONObject.optJSONObject("post_reward");
                    if (optJSONObject3 != null) {
                        signHomeBean.setPostRewardPearl(optJSONObject3.optInt("reward_pearl"));
                        signHomeBean.setPostRewardReceiveBottleCount(optJSONObject3.optInt("receive_bottle_count"));
                        signHomeBean.setPostRewardSendBottleCount(optJSONObject3.optInt("send_bottle_count"));
                    }

                    JSONObject optJSONObject4 = optJSONObject.optJSONObject("recommend_post_reward");
                    if (optJSONObject4 != null) {
                        signHomeBean.setRecommendPostRewardPearl(optJSONObject4.optInt("reward_pearl"));
                        signHomeBean.setRecommendPostRewardReceiveBottleCount(optJSONObject4.optInt("receive_bottle_count"));
                        signHomeBean.setRecommendPostRewardSendBottleCount(optJSONObject4.optInt("send_bottle_count"));
                    }

                    // A missing array is parsed as "[]", and a null result becomes an empty list.
                    // This way the week and task lists are never null.
                    ArrayList arrayList = JsonUtils.fromJsonWithType(optJSONObject.optJSONArray("week_list") != null ? optJSONObject.optJSONArray("week_list").toString() : "[]", new com.jalrerio.yuanho.request.model.SignHomeWeekListToken());
                    signHomeBean.setWeekList(arrayList != null ? arrayList : new ArrayList());

                    ArrayList arrayList2 = JsonUtils.fromJsonWithType(optJSONObject.optJSONArray("task_list") != null ? optJSONObject.optJSONArray("task_list").toString() : "[]", new com.jalrerio.yuanho.request.model.SignHomeTaskListToken());
                    signHomeBean.setTaskList(arrayList2 != null ? arrayList2 : new ArrayList());

                    JSONObject optJSONObject5 = optJSONObject.optJSONObject("earn_more");
                    // earn_more is set only when its object is present.
                    if (optJSONObject5 != null) {
                        SignEarnMoreBean signEarnMoreBean = new SignEarnMoreBean();
                        signEarnMoreBean.setMainTitle(optJSONObject5.optString("main_title"));
                        // The tasks array uses the same fallback to "[]" and to an empty list.
                        ArrayList<SignTaskBean> arrayList3 = JsonUtils.fromJsonWithType(optJSONObject5.optJSONArray("tasks") != null ? optJSONObject5.optJSONArray("tasks").toString() : "[]", new com.jalrerio.yuanho.request.model.SignHomeEarnMoreTasksToken());
                        if (arrayList3 == null) {
                            arrayList3 = new ArrayList<>();
                        }
                        // Derive a missing task code from its task type
                        for (SignTaskBean signTaskBean : arrayList3) {
                            if (signTaskBean != null && TextUtils.isEmpty(signTaskBean.getCode())) {
                                String codeFromTaskType = SignTaskBean.codeFromTaskType(signTaskBean.getTaskType());
                                // The code stays empty when the task type maps to nothing.
                                if (!TextUtils.isEmpty(codeFromTaskType)) {
                                    signTaskBean.setCode(codeFromTaskType);
                                }
                            }
                        }
                        signEarnMoreBean.setTasks(arrayList3);
                        signHomeBean.setEarnMore(signEarnMoreBean);
                    }
                }
            } catch (Exception unused) {
            }
            userResult.setSignHomeBean(signHomeBean);
            userResult.setFunctionName("getSignHome");
            this.callBack.onSuccess(userResult);
            return;
        }
        this.callBack.onError(commonResult.getCode(), commonResult.getMessage());
    }
}
