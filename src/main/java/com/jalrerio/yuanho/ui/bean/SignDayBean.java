/*
 * Carries the figures for one sign-in day, mapped from snake_case keys to camelCase fields by
 * Gson's SerializedName. A key that is missing leaves its field at the Java default, so counts
 * read 0, the flag false and the date null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignDayBean implements Serializable{
    @SerializedName("sign_day")
    private int signDay;
    /**
     * Has no SerializedName, so its key is the field name "date"; the string is kept as given and
     * never parsed here.
     */
    private String date;
    @SerializedName("is_signed")
    private boolean isSigned;
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;
    @SerializedName("send_bottle_count")
    private int sendBottleCount;
    @SerializedName("reward_pearl")
    private int rewardPearl;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public int getReceiveBottleCount() {
        return receiveBottleCount;
    }

    public void setReceiveBottleCount(int receiveBottleCount) {
        this.receiveBottleCount = receiveBottleCount;
    }

    public int getSendBottleCount() {
        return sendBottleCount;
    }

    public void setSendBottleCount(int sendBottleCount) {
        this.sendBottleCount = sendBottleCount;
    }

    public int getRewardPearl() {
        return rewardPearl;
    }

    public void setRewardPearl(int rewardPearl) {
        this.rewardPearl = rewardPearl;
    }
}
