/*
 * Holds the sign-in home data parsed from JSON: the consecutive-day count, today's sign and post
 * flags, three reward sets (pearls, receive-bottle count and send-bottle count) for posting, for
 * recommended posting and for today, today's shell reward, a task list and a week list. Every
 * member is a plain getter or setter with no checks, so values are exactly what was parsed or last
 * set. The keys named in @SerializedName are snake_case, while the unannotated ints bind under
 * their own camelCase names when Gson uses its default naming. Being Serializable, the object can
 * be serialized only if the nested bean types are Serializable too.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SignHomeBean implements Serializable {
    /**
     * A key missing from the JSON leaves this at 0, so a count of 0 can mean either no streak or
     * no value sent.
     */
    @SerializedName("continue_days")
    private int continueDays;
    /**
     * Null when earn_more is absent, so callers must check before reading from it.
     */
    @SerializedName("earn_more")
    private SignEarnMoreBean earnMore;
    private int postRewardPearl;
    private int postRewardReceiveBottleCount;
    private int postRewardSendBottleCount;
    private int recommendPostRewardPearl;
    private int recommendPostRewardReceiveBottleCount;
    private int recommendPostRewardSendBottleCount;
    /**
     * Both lists stay null rather than empty when their keys are missing, because nothing
     * initializes them.
     */
    @SerializedName("task_list")
    private ArrayList<SignTaskBean> taskList;
    /**
     * Primitive flags default to false when absent, which reads the same as an explicit false from
     * the server.
     */
    @SerializedName("today_post_reward_given")
    private boolean todayPostRewardGiven;
    @SerializedName("today_posted")
    private boolean todayPosted;
    @SerializedName("today_recommend_reward_given")
    private boolean todayRecommendRewardGiven;
    private int todayRewardPearl;
    private int todayRewardReceiveBottleCount;
    private int todayRewardSendBottleCount;
    private int todayRewardShell;
    @SerializedName("today_signed")
    private boolean todaySigned;
    @SerializedName("week_list")
    private ArrayList<SignDayBean> weekList;

    public int getContinueDays() {
        return continueDays;
    }

    public SignEarnMoreBean getEarnMore() {
        return earnMore;
    }

    public int getPostRewardPearl() {
        return postRewardPearl;
    }

    public int getPostRewardReceiveBottleCount() {
        return postRewardReceiveBottleCount;
    }

    public int getPostRewardSendBottleCount() {
        return postRewardSendBottleCount;
    }

    public int getRecommendPostRewardPearl() {
        return recommendPostRewardPearl;
    }

    public int getRecommendPostRewardReceiveBottleCount() {
        return recommendPostRewardReceiveBottleCount;
    }

    public int getRecommendPostRewardSendBottleCount() {
        return recommendPostRewardSendBottleCount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes also change this bean's list.
     */
    public ArrayList<SignTaskBean> getTaskList() {
        return taskList;
    }

    public int getTodayRewardPearl() {
        return todayRewardPearl;
    }

    public int getTodayRewardReceiveBottleCount() {
        return todayRewardReceiveBottleCount;
    }

    public int getTodayRewardSendBottleCount() {
        return todayRewardSendBottleCount;
    }

    public int getTodayRewardShell() {
        return todayRewardShell;
    }

    public ArrayList<SignDayBean> getWeekList() {
        return weekList;
    }

    public boolean isTodayPostRewardGiven() {
        return todayPostRewardGiven;
    }

    public boolean isTodayPosted() {
        return todayPosted;
    }

    public boolean isTodayRecommendRewardGiven() {
        return todayRecommendRewardGiven;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public void setEarnMore(SignEarnMoreBean earnMore) {
        this.earnMore = earnMore;
    }

    public void setPostRewardPearl(int postRewardPearl) {
        this.postRewardPearl = postRewardPearl;
    }

    public void setPostRewardReceiveBottleCount(int postRewardReceiveBottleCount) {
        this.postRewardReceiveBottleCount = postRewardReceiveBottleCount;
    }

    public void setPostRewardSendBottleCount(int postRewardSendBottleCount) {
        this.postRewardSendBottleCount = postRewardSendBottleCount;
    }

    public void setRecommendPostRewardPearl(int recommendPostRewardPearl) {
        this.recommendPostRewardPearl = recommendPostRewardPearl;
    }

    public void setRecommendPostRewardReceiveBottleCount(int recommendPostRewardReceiveBottleCount) {
        this.recommendPostRewardReceiveBottleCount = recommendPostRewardReceiveBottleCount;
    }

    public void setRecommendPostRewardSendBottleCount(int recommendPostRewardSendBottleCount) {
        this.recommendPostRewardSendBottleCount = recommendPostRewardSendBottleCount;
    }

    public void setTaskList(ArrayList<SignTaskBean> taskList) {
        this.taskList = taskList;
    }

    public void setTodayPostRewardGiven(boolean todayPostRewardGiven) {
        this.todayPostRewardGiven = todayPostRewardGiven;
    }

    public void setTodayPosted(boolean todayPosted) {
        this.todayPosted = todayPosted;
    }

    public void setTodayRecommendRewardGiven(boolean todayRecommendRewardGiven) {
        this.todayRecommendRewardGiven = todayRecommendRewardGiven;
    }

    public void setTodayRewardPearl(int todayRewardPearl) {
        this.todayRewardPearl = todayRewardPearl;
    }

    public void setTodayRewardReceiveBottleCount(int todayRewardReceiveBottleCount) {
        this.todayRewardReceiveBottleCount = todayRewardReceiveBottleCount;
    }

    public void setTodayRewardSendBottleCount(int todayRewardSendBottleCount) {
        this.todayRewardSendBottleCount = todayRewardSendBottleCount;
    }

    public void setTodayRewardShell(int todayRewardShell) {
        this.todayRewardShell = todayRewardShell;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }

    public void setWeekList(ArrayList<SignDayBean> weekList) {
        this.weekList = weekList;
    }
}
