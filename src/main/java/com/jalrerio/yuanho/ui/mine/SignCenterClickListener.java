/*
 * Handles the sign center's close button and its sign-in tap. Before the request, the sign-in
 * branch copies today's reward values into retryCount, lastRequestId and lastStatus on the
 * activity. Any of these that is not positive is then filled from the first unsigned day in the
 * week list. Last, it sets requesting and calls presenter.fetchSplash.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.SignDayBean;

/**
 * 签到中心 点击事件
 */

public final class SignCenterClickListener implements View.OnClickListener {

    public final int type;
    public final SignCenterActivity activity;

    public SignCenterClickListener(SignCenterActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.finish();
                break;
            default:
                // No new request is made while one is running or when today is already signed.
                if (activity.requesting) {
                    return;
                }
                if (activity.homeBean != null && activity.homeBean.isTodaySigned()) {
                    return;
                }
                if (activity.homeBean != null) {
                    // Each value falls back to 0 without homeBean: retryCount takes the
                    // send-bottle count, lastRequestId the receive-bottle count, and lastStatus
                    // the pearl reward.
                    activity.retryCount = activity.homeBean.getTodayRewardSendBottleCount();
                } else {
                    activity.retryCount = 0;
                }
                if (activity.homeBean != null) {
                    activity.lastRequestId = activity.homeBean
                            .getTodayRewardReceiveBottleCount();
                } else {
                    activity.lastRequestId = 0;
                }
                if (activity.homeBean != null) {
                    activity.lastStatus = activity.homeBean.getTodayRewardPearl();
                } else {
                    activity.lastStatus = 0;
                }
                // 今日奖励未给出时，取本周第一个未签到日的奖励
                if (activity.homeBean != null && activity.homeBean.getWeekList() != null) {
                    // Only the first non-null unsigned day is used, and only values still at or
                    // below 0 are replaced; for example, today's pearl 0 and send count 5, with a
                    // first unsigned day of pearl 20 and send 8, give lastStatus 20 and keep
                    // retryCount 5.
                    for (SignDayBean day : activity.homeBean.getWeekList()) {
                        if (day == null || day.isSigned()) {
                            continue;
                        }
                        if (activity.lastStatus <= 0) {
                            activity.lastStatus = day.getRewardPearl();
                        }
                        if (activity.retryCount <= 0) {
                            activity.retryCount = day.getSendBottleCount();
                        }
                        if (activity.lastRequestId <= 0) {
                            activity.lastRequestId = day.getReceiveBottleCount();
                        }
                        break;
                    }
                }
                // requesting is set before the call so that a second tap returns at the guard
                // above.
                activity.requesting = true;
                activity.presenter.fetchSplash();
                break;
        }
    }
}
